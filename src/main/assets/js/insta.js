// Run in the saver page: puts the post link in its form, sends it, then hands the page's first
// download link (the one carrying "url=") to the app's navAction bridge.
(function () {
    var input = document.querySelector('input[type=text], input[type=url], input:not([type])');
    if (input) {
        input.value = '{{url}}';
        input.dispatchEvent(new Event('input', {bubbles: true}));
        var form = input.form;
        var button = form ? form.querySelector('button, input[type=submit]') : document.querySelector('button');
        if (button) button.click(); else if (form) form.submit();
    }
    var tries = 0;
    var timer = setInterval(function () {
        var links = document.querySelectorAll('a[href*="url="]');
        if (links.length > 0) {
            clearInterval(timer);
            navAction.onGetReelVideos(links[0].href);
        } else if (++tries > 60) {
            clearInterval(timer);
        }
    }, 500);
})();
