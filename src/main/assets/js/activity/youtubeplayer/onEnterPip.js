// PIP 창에 들어감: 플레이어만 창 가득 보이게 하고, 재생/일시정지를 Android.onPipStateChanged 로 알림
var style = document.getElementById('soltavio-pip') || document.createElement('style');
style.id = 'soltavio-pip';
style.textContent =
  '#player-container-id { position: fixed !important; left: 0 !important; top: 0 !important;' +
  ' width: 100vw !important; height: 100vh !important; z-index: 9999; background: #000; }' +
  '#player-control-overlay { display: none !important; }';
document.head.appendChild(style);

window.soltavioInPip = true;
if (window.soltavioPipState) return;
window.soltavioPipState = function (e) {
  if (window.soltavioInPip) Android.onPipStateChanged(e.type === 'pause' ? 'paused' : 'playing');
};
document.addEventListener('playing', window.soltavioPipState, true);
document.addEventListener('pause', window.soltavioPipState, true);
