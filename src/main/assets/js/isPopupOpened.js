// YouTube 의 팝업(메뉴, 대화상자, 바텀 시트)이 열리면 주소 끝에 #menu, #dialog, #bottom-sheet 가 붙음
return /^#(menu|dialog|bottom-sheet)/.test(location.hash);
