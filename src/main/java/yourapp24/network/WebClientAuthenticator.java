/*
 * Supplies the WebClient's stored username and password to platform HTTP authentication
 * challenges.
 */
package yourapp24.network;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * This class provides authentification data for the web client.
 */
final class WebClientAuthenticator extends Authenticator {

  final WebClient client;

  WebClientAuthenticator(WebClient client) {
    this.client = client;
  }

  @Override
  protected final PasswordAuthentication getPasswordAuthentication() {
    // Values are read when challenged, so a later configure call changes them.
    return (new PasswordAuthentication(client.username, client.password.toCharArray()));
  }

}
