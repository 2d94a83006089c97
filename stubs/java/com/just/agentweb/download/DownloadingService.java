// Replacement for AgentWeb's DownloadingService (AgentWeb is not served): the handle of a running download,
// handed to DownloadListenerAdapter.onBindService/onUnbindService.
package com.just.agentweb.download;

public interface DownloadingService {
}
