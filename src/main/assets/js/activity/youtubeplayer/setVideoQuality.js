// 화질: 영상이 열릴 때마다 플레이어에 strQuality(hd1080, large …) 를 지정. auto 면 YouTube 에 맡김
window.soltavioQuality = strQuality;
if (window.soltavioQualityListener) return;
window.soltavioQualityListener = function () {
  var player = document.getElementById('movie_player');
  var quality = window.soltavioQuality;
  if (quality !== 'auto' && player && player.setPlaybackQualityRange) {
    player.setPlaybackQualityRange(quality, quality);
  }
};
document.addEventListener('loadedmetadata', window.soltavioQualityListener, true);
