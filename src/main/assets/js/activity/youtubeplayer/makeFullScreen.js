// 전체 화면: YouTube 의 전체 화면 버튼을 누름 (버튼이 없으면 플레이어를 전체 화면으로)
var button = document.querySelector('.fullscreen-icon');
var player = document.getElementById('movie_player');
if (button) button.click();
else if (player) player.requestFullscreen();
