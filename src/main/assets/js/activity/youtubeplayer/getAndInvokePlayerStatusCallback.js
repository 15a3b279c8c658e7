// 지금의 플레이어 상태를 바로 앱에 알림 (상태는 listenGetPlayerStatus 가 만듦)
if (window.soltavioPlayerStatus) {
  JsPlayerStatusListener.onUpdatePlayerStatus(JSON.stringify(window.soltavioPlayerStatus()));
}
