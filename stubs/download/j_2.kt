// Stands in for Fetch's FetchObserver: what watches a download for changes.
package download

interface j_2<T>
