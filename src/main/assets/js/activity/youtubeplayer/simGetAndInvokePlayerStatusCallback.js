// 플레이어를 한 번 터치한 것처럼 해서 컨트롤(타임라인)이 보이게 하고,
// 0.5초 뒤 그때의 플레이어 상태를 앱에 알림 (상태는 listenGetPlayerStatus 가 만듦)
var player = document.getElementById('movie_player');
if (!player) return;
var r = player.getBoundingClientRect();
// 가운데의 재생/일시정지 버튼을 피해 왼쪽 1/4 지점
var x = r.left + r.width / 4;
var y = r.top + r.height / 2;
var target = document.elementFromPoint(x, y) || player;
libSimulateTouchEvent(target, 'touchstart', x, y);
libSimulateTouchEvent(target, 'touchend', x, y);

setTimeout(function () {
  if (window.soltavioPlayerStatus) {
    JsPlayerStatusListener.onUpdatePlayerStatus(JSON.stringify(window.soltavioPlayerStatus()));
  }
}, 500);
