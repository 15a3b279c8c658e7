// 플레이어 상태(gesture/PlayerStatus 의 필드, 좌표와 크기는 화면 CSS 픽셀)를 만들고,
// 바뀔 때마다 JsPlayerStatusListener.onUpdatePlayerStatus(JSON) 로 앱에 알림
window.soltavioPlayerStatus = function () {
  var s = { clientWidth: document.documentElement.clientWidth };
  var player = document.getElementById('movie_player');
  var video = document.querySelector('video');
  if (!player || !video) return s;

  var p = player.getBoundingClientRect();
  var v = video.getBoundingClientRect();
  s.w = p.width;
  s.h = p.height;
  s.gestureH = p.height;
  s.videoW = v.width;
  s.videoH = v.height;
  // 영상 비율 그대로 플레이어를 가장 크게 채웠을 때의 크기 (영상이 아직 없으면 0)
  if (video.videoWidth && video.videoHeight) {
    var fit = Math.min(p.width / video.videoWidth, p.height / video.videoHeight);
    s.largestVideoW = video.videoWidth * fit;
    s.largestVideoH = video.videoHeight * fit;
  }

  var bottom = document.querySelector('.player-controls-bottom');
  s.playerControlTop = bottom ? bottom.getBoundingClientRect().top : p.bottom;
  s.isPlayerControllerVisible = !!document.querySelector('#player-control-overlay.fadein');
  var more = document.querySelector('.ytp-pause-overlay');
  s.isMoreVideosVisible = !!more && more.offsetHeight > 0;

  s.duration = isFinite(video.duration) ? video.duration : 0;
  s.isPlaying = !video.paused && !video.ended;
  s.isLoading = video.readyState < 3;

  var bar = document.querySelector('ytm-progress-bar');
  if (bar) {
    var t = bar.getBoundingClientRect();
    s.timelineX = t.left;
    s.timelineY = t.top;
    s.timelineW = t.width;
    s.timelineH = t.height;
    s.timelineThumbCenterX = t.left + (s.duration ? t.width * video.currentTime / s.duration : 0);
    s.timelineThumbCenterY = t.top + t.height / 2;
  }

  var list = player.getPlaylist ? player.getPlaylist() : null;
  var index = player.getPlaylistIndex ? player.getPlaylistIndex() : 0;
  s.hasPrevVideo = !!list && index > 0;
  s.hasNextVideo = !list || index < list.length - 1;
  return s;
};

if (window.soltavioPlayerStatusTimer) return;
var last = '';
window.soltavioPlayerStatusTimer = setInterval(function () {
  var json = JSON.stringify(window.soltavioPlayerStatus());
  if (json === last) return;
  last = json;
  JsPlayerStatusListener.onUpdatePlayerStatus(json);
}, 300);
