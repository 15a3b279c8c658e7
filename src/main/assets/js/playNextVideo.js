// 다음 영상 (재생목록의 다음, 아니면 YouTube 의 다음 추천 영상)
var player = document.getElementById('movie_player');
if (player && player.nextVideo) player.nextVideo();
