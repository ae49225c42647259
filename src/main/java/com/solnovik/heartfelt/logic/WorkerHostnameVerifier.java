/*
 * Rejects a missing hostname or session outright, and otherwise leaves the decision to the
 * platform's default HTTPS hostname verifier.
 */
package com.solnovik.heartfelt.logic;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class WorkerHostnameVerifier
  implements HostnameVerifier
{
  final DownloadTaskWorker worker;

  WorkerHostnameVerifier(DownloadTaskWorker worker)
  {
    this.worker = worker;
  }

  @Override
  public boolean verify(String hostname, SSLSession session)
  {
    if ((hostname == null) || (session == null))
      return false;
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }
}
