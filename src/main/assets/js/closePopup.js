// 열린 팝업 닫기: 팝업이 주소에 붙인 #… 에서 뒤로 가면 YouTube 가 팝업을 닫음
history.back();
