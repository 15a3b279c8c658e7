// 쿠키 읽기/쓰기 (youtube.com 전체, 1년)
window.libCookie = {
  get: function (name) {
    var m = document.cookie.match(new RegExp('(?:^|; )' + name + '=([^;]*)'));
    return m ? m[1] : null;
  },
  set: function (name, value) {
    document.cookie = name + '=' + value + '; domain=.youtube.com; path=/; max-age=31536000';
  }
};
