// 플레이어 컨트롤이 보이기 시작/숨기 시작할 때(#player-control-overlay 의 fadein)와
// 그 전환(0.25초)이 끝났을 때 FullScreen 에 알리고, 듣기 시작했음을 알림
if (!window.soltavioControlVisibleTimer) {
  var shown = false;
  window.soltavioControlVisibleTimer = setInterval(function () {
    var now = !!document.querySelector('#player-control-overlay.fadein');
    if (now === shown) return;
    shown = now;
    FullScreen.onStartChangePlayerControlVisibility(now);
    setTimeout(function () { FullScreen.onChangedPlayerControlVisibility(now); }, 250);
  }, 100);
}
FullScreen.onListenPlayerControlVisible();
