// YouTube 가 받는 응답(JSON)에서 광고 정보를 지움: fetch 의 json() 과 JSON.parse
if (window.soltavioNoAdInfo) return;
window.soltavioNoAdInfo = true;

function clean(o) {
  if (o && typeof o === 'object') {
    delete o.adPlacements;
    delete o.playerAds;
    delete o.adSlots;
  }
  return o;
}

var parse = JSON.parse;
JSON.parse = function () { return clean(parse.apply(this, arguments)); };
var json = Response.prototype.json;
Response.prototype.json = function () { return json.call(this).then(clean); };
