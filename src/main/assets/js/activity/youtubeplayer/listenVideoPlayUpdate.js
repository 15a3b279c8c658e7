// 영상의 재생, 일시정지, 재생 시간, 끝남을 JsPlayerStatusListener 로 앱에 알림
if (window.soltavioVideoPlayUpdate) return;
window.soltavioVideoPlayUpdate = true;

// 영상 이벤트는 버블링하지 않으므로 document 의 캡처 단계에서 받음 (영상 요소가 바뀌어도 됨)
document.addEventListener('playing', function () { JsPlayerStatusListener.onPlayVideo(); }, true);
document.addEventListener('pause', function () { JsPlayerStatusListener.onPauseVideo(); }, true);
document.addEventListener('ended', function () { JsPlayerStatusListener.onEndedVideo(); }, true);
document.addEventListener('timeupdate', function (e) {
  // 앱은 시간이 오면 재생 중으로 봄: 멈춘 채 시간이 바뀐 것(탐색)은 보내지 않음
  if (!e.target.paused) JsPlayerStatusListener.onUpdateVideoTime(e.target.currentTime);
}, true);
