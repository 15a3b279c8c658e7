// 앱의 모양: 음소거 해제 팝업 숨김, 터치 강조와 길게 눌러 선택하기 없앰
if (!document.head) return;
var style = document.getElementById('soltavio-css') || document.createElement('style');
style.id = 'soltavio-css';
style.textContent =
  '.ytp-unmute { display: none !important; }' +
  'body { -webkit-tap-highlight-color: transparent; -webkit-touch-callout: none; -webkit-user-select: none; }';
document.head.appendChild(style);
