// 이전 영상 (재생목록)
var player = document.getElementById('movie_player');
if (player && player.previousVideo) player.previousVideo();
