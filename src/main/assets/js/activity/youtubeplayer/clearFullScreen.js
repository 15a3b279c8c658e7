// 전체 화면 끝내기
if (document.fullscreenElement) document.exitFullscreen();
