// 영상 광고 차단: 광고가 나오면 건너뛰기 버튼을 누르고, 버튼이 없으면 광고의 끝으로 감
function skipAd() {
  var player = document.getElementById('movie_player');
  var video = document.querySelector('video');
  if (!player || !video || !player.classList.contains('ad-showing')) return;
  var skip = document.querySelector('.ytp-ad-skip-button, .ytp-ad-skip-button-modern, .ytp-skip-ad-button');
  if (skip) skip.click();
  else if (isFinite(video.duration)) video.currentTime = video.duration;
}

skipAd();
if (window.soltavioVideoAdBlock) return;
window.soltavioVideoAdBlock = true;
document.addEventListener('timeupdate', skipAd, true);
