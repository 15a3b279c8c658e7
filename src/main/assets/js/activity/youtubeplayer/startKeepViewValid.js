// YouTube 테마를 앱 테마(isDarkMode)로 유지: 1초마다 PREF 쿠키의 f6 테마 플래그(0x400 다크, 0x80000 라이트)를
// 확인해 다르면 고침 (YouTube 설정에서 바꿔도 다음 페이지부터 앱 테마). 쿠키는 lib/libCookie
window.soltavioDarkMode = isDarkMode === 'true';
if (window.soltavioKeepViewValid) return;
window.soltavioKeepViewValid = setInterval(function () {
  var pref = libCookie.get('PREF') || '';
  var m = pref.match(/(?:^|&)f6=([0-9a-f]+)/);
  var f6 = m ? parseInt(m[1], 16) : 0;
  var want = (f6 & ~(0x400 | 0x80000)) | (window.soltavioDarkMode ? 0x400 : 0x80000);
  if (want === f6) return;
  var rest = pref.replace(/(?:^|&)f6=[0-9a-f]*/, '').replace(/^&/, '');
  libCookie.set('PREF', (rest ? rest + '&' : '') + 'f6=' + want.toString(16));
}, 1000);
