// 앱이 다시 앞으로 나와 페이지가 보이면, 앱이 멈추기(onPause) 전에 재생 중이던 영상을 이어서 재생
if (window.soltavioContinuePlaying) return;
window.soltavioContinuePlaying = true;

document.addEventListener('visibilitychange', function () {
  var video = document.querySelector('video');
  if (document.visibilityState === 'visible' && video && video.paused
      && Android.wasVideoPlayingBeforeOnPause()) {
    video.play();
  }
});
