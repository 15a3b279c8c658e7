// 재생목록(주소에 list=): 영상이 끝나고 YouTube 가 3초 안에 다음 영상으로 넘어가지 않으면 넘김
if (window.soltavioPlaylist) return;
window.soltavioPlaylist = true;

document.addEventListener('ended', function () {
  if (!/[?&]list=/.test(location.search)) return;
  setTimeout(function () {
    var video = document.querySelector('video');
    var player = document.getElementById('movie_player');
    if (video && video.ended && player && player.nextVideo) player.nextVideo();
  }, 3000);
}, true);
