// The quiz of light.html and dark.html. location.hash picks the run:
// #kuiz#n shows question n and goes on to the next; #exam#n asks n questions (all the bank holds
// when it holds fewer) and then shows the score; #endurance#n goes on until the first wrong answer,
// n questions at most. At the end of an exam or endurance run the result goes to the app through
// its bridge, window.Android (Kuiz): saveMark, addIak and share.
// The questions stand in the same order in res/values/arrays.xml (kuiz_questions) for KuizList.
var BANK = [
	{ id: 1, q: "Apakah simbol kimia bagi natrium?", choices: ["Na", "N", "So", "S"], answer: 0 },
	{ id: 2, q: "Berapakah nombor proton bagi atom karbon?", choices: ["4", "6", "12", "14"], answer: 1 },
	{ id: 3, q: "Apakah formula kimia bagi air?", choices: ["HO₂", "H₂O₂", "H₂O", "OH"], answer: 2 },
	{ id: 4, q: "Gas apakah yang terhasil apabila magnesium bertindak balas dengan asid hidroklorik?", choices: ["Oksigen", "Klorin", "Karbon dioksida", "Hidrogen"], answer: 3 },
	{ id: 5, q: "Berapakah nilai pH bagi larutan neutral pada 25 °C?", choices: ["7", "1", "10", "14"], answer: 0 },
	{ id: 6, q: "Unsur manakah ialah gas adi?", choices: ["Nitrogen", "Argon", "Oksigen", "Klorin"], answer: 1 },
	{ id: 7, q: "Apakah jenis ikatan dalam natrium klorida?", choices: ["Ikatan kovalen", "Ikatan logam", "Ikatan ion", "Ikatan hidrogen"], answer: 2 },
	{ id: 8, q: "Berapakah jisim molar CO₂? (C = 12, O = 16)", choices: ["28 g/mol", "32 g/mol", "60 g/mol", "44 g/mol"], answer: 3 },
	{ id: 9, q: "Apakah nama proses pepejal berubah terus menjadi gas?", choices: ["Pemejalwapan", "Peleburan", "Pendidihan", "Kondensasi"], answer: 0 },
	{ id: 10, q: "Apakah hasil tindak balas peneutralan asid dengan alkali?", choices: ["Gas hidrogen", "Garam dan air", "Oksigen", "Logam"], answer: 1 },
	{ id: 11, q: "Di elektrod manakah pengoksidaan berlaku semasa elektrolisis?", choices: ["Katod", "Elektrolit", "Anod", "Litar luar"], answer: 2 },
	{ id: 12, q: "Apakah formula am bagi alkana?", choices: ["CₙH₂ₙ", "CₙH₂ₙ₋₂", "CₙH₂ₙ₊₁OH", "CₙH₂ₙ₊₂"], answer: 3 }
];

var hash = location.hash.split("#");
var mode = hash[1] || "kuiz";
var count = parseInt(hash[2], 10) || 1;
var box = document.getElementById("quiz");
var order = [], at = 0, right = 0, results = {};

function element(tag, text, cls) {
	var e = document.createElement(tag);
	e.textContent = text;
	if (cls) e.className = cls;
	box.appendChild(e);
	return e;
}

function show() {
	var item = order[at];
	box.innerHTML = "";
	element("p", mode === "kuiz" ? "Soalan " + item.id : "Soalan " + (at + 1) + " / " + order.length, "head");
	element("h3", item.q);
	var buttons = item.choices.map(function (choice, i) {
		var b = element("button", choice, "choice");
		b.onclick = function () { answer(item, i, buttons); };
		return b;
	});
}

function answer(item, chosen, buttons) {
	var ok = chosen === item.answer;
	buttons.forEach(function (b) { b.disabled = true; });
	buttons[item.answer].className = "choice right";
	if (!ok) buttons[chosen].className = "choice wrong";
	element("p", ok ? "Betul!" : "Salah. Jawapan: " + item.choices[item.answer]);
	if (mode === "kuiz") {
		element("button", "Seterusnya", "next").onclick = function () {
			at = (at + 1) % order.length;
			show();
		};
		return;
	}
	results[item.id] = ok ? 1 : 0;
	if (ok) right++;
	at++;
	var done = at === order.length || (mode === "endurance" && !ok);
	element("button", done ? "Lihat Markah" : "Seterusnya", "next").onclick = done ? finish : show;
}

function finish() {
	var d = new Date();
	var mark = {
		date: (d.getMonth() + 1) + "/" + d.getDate() + "/" + d.getFullYear(),
		quizType: mode === "exam" ? "Ujian " + order.length : "Ujian Lasak",
		iaks: String(right),
		correctPerAll: right + "/" + at,
		results: results
	};
	if (window.Android) {
		Android.saveMark(JSON.stringify(mark));
		Android.addIak(String(right));
	}
	box.innerHTML = "";
	element("h2", "Markah: " + mark.correctPerAll);
	element("p", "IAK diperoleh: " + right);
	element("button", "Kongsi", "next").onclick = function () {
		if (window.Android) Android.share();
	};
}

if (mode === "kuiz") {
	order = BANK;
	at = Math.min(Math.max(count, 1), BANK.length) - 1;
} else {
	var pool = BANK.slice();
	for (var i = pool.length - 1; i > 0; i--) {
		var j = Math.floor(Math.random() * (i + 1)), t = pool[i];
		pool[i] = pool[j];
		pool[j] = t;
	}
	order = pool.slice(0, Math.min(count, pool.length));
}
show();
