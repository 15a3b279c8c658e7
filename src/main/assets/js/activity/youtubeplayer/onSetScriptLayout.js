// 플레이어 레이아웃: 상단 바를 숨기고 플레이어를 화면 맨 위에 붙임 (앱의 제스처 영역이 화면 맨 위에 있음)
if (!document.head) return;
var style = document.getElementById('soltavio-layout') || document.createElement('style');
style.id = 'soltavio-layout';
style.textContent =
  'ytm-mobile-topbar-renderer, .mobile-topbar-header { display: none !important; }' +
  '.sticky-player { padding-top: 0 !important; }' +
  '.player-container { top: 0 !important; }';
document.head.appendChild(style);
