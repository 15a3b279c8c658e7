// 반복 재생: 영상이 끝났을 때 앱 설정이 켜져 있으면 처음부터 다시 재생
if (window.soltavioRepeatPlay) return;
window.soltavioRepeatPlay = true;

document.addEventListener('ended', function (e) {
  if (!Android.isRepeatPlayEnabled()) return;
  e.target.currentTime = 0;
  e.target.play();
}, true);
