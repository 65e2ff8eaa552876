// Stands in for Fetch's FetchObserver: what watches a download for changes.
package com.tonyodev.fetch2core

interface FetchObserver<T>
