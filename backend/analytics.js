// The backend's analytics adapter: parse-server hands it each app-open event, which it keeps as an
// AppOpened object (with the time the app sent), so the events the app reports can be read back
// through the REST API.
module.exports = {
  appOpened(parameters) {
    const at = parameters.at ? new Date(parameters.at.iso) : new Date();
    return new Parse.Object('AppOpened').save({ at }, { useMasterKey: true }).then(() => ({}));
  },
  trackEvent() {
    return Promise.resolve({});
  },
};
