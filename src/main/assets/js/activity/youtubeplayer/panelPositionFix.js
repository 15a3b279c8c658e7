// 영상 아래 패널(설명, 댓글)을 플레이어 바로 아래에 두고, 패널이 열린 동안 페이지 스크롤을 잠금 (lib/libPageScroll)
if (window.soltavioPanelFix) return;
var wasOpen = false;
window.soltavioPanelFix = setInterval(function () {
  var player = document.querySelector('.player-container');
  var panels = document.querySelectorAll('ytm-engagement-panel');
  var open = false;
  for (var i = 0; i < panels.length; i++) {
    if (panels[i].offsetHeight === 0) continue;
    open = true;
    if (player) panels[i].style.top = player.getBoundingClientRect().bottom + 'px';
  }
  if (open === wasOpen) return;
  wasOpen = open;
  if (open) libPageScroll.lock();
  else libPageScroll.unlock();
}, 500);
