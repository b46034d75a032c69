(function () {
  /* search-sdk.js: run in a search page once it has loaded. */
  if (window.AgsSearch) { return; }
  var api = window.AgsSearchApi;
  var jsStringBridge = window.AgsJsString;
  var callbacks = {};
  var nextId = 0;
  var sdk = {
    available: !!api,
    track: function (url, params, isEncrypt) {
      if (api) { api.track(url, typeof params === 'string' ? params : JSON.stringify(params || {}), !!isEncrypt); }
    },
    setConfigData: function (conf) {
      if (api) { api.setConfigData(typeof conf === 'string' ? conf : JSON.stringify(conf || {})); }
    },
    register: function (params) {
      if (api) { api.register(typeof params === 'string' ? params : JSON.stringify(params || {})); }
    },
    getServerData: function (url, params, callback) {
      if (!api) { return; }
      var name = '__agsCallback' + (nextId++);
      callbacks[name] = callback;
      window[name] = function (data) {
        delete window[name];
        var cb = callbacks[name];
        delete callbacks[name];
        var result = data;
        try { result = JSON.parse(data); } catch (e) { result = data; }
        if (typeof cb === 'function') { cb(result); }
      };
      api.getServerData(url, typeof params === 'string' ? params : JSON.stringify(params || {}), name);
    },
    openResult: function (url, jsFunction) {
      if (api) { api.startSearchResultActivity(url, jsFunction || ''); } else { window.location.href = url; }
    },
    toast: function (text, duration) { if (api) { api.toast(String(text), duration || 0); } },
    reload: function () { if (api) { api.reload(); } else { window.location.reload(); } },
    saveArg: function (arg) { if (api) { api.saveArg(String(arg)); } },
    getArg: function () { return api ? api.getArg() : null; },
    getParams: function () {
      if (!api) { return {}; }
      try { return JSON.parse(api.getParams()); } catch (e) { return {}; }
    },
    getPackageName: function () { return api ? api.getPackageName() : ''; },
    getAndroidId: function () { return api ? api.getAndroidId() : ''; },
    getOAID: function () { return api ? api.getOAID() : ''; },
    getPID: function () { return api ? api.getPID() : ''; },
    getUID: function () { return api ? api.getUID() : ''; }
  };
  window.AgsSearch = sdk;
  if (jsStringBridge) {
    var pageScript = jsStringBridge.getJSString();
    if (pageScript) {
      try { (new Function(pageScript))(); } catch (e) { if (window.console) { console.error('search-sdk: page script failed', e); } }
    }
  }
})();
