/*
 * Sends plain-text e-mail over SMTP, with or without one attached file, and turns every mail
 * failure into an ExcecaoLocal with a code. The SMTP host is read from ParametrosGerais under
 * CONS_IP_SMTP_SERVER on each send. The overloads without a sender look up USUARIO_EMAIL_DEFAULT,
 * fall back to a fixed literal, and then delegate to the versions that take a sender. Those
 * versions build a MimeMessage whose body is always a MimeMultipart and hand it to Transport.send.
 * Both sending paths map lookup, address and messaging failures to the codes SRVEMAIL01,
 * SRVEMAIL02 and SRVEMAIL03.
 */
package com.fensaro.services.emailClient;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class ClienteEmail {

  public ClienteEmail() {
    super();
  }

  /**
   * Returns normally only after Transport.send has succeeded. Every entry of usuarios becomes a TO
   * recipient. A null usuarios raises NullPointerException, which none of the catch blocks
   * handles.
   */
  public static void enviaEmail(String usuarioFrom, String[] usuarios, String assunto, String mensagem) throws ExcecaoLocal {

    // Passed to setDebug; while it is false the session prints no protocol trace.
    boolean debug = false;
    CSIDebug.println("ClienteEmail.enviaEmail() - Vai enviar e-mail...");

    java.util.Properties propriedades = new java.util.Properties();
    try {
      // A missing key surfaces as ExcecaoObjetoInexistente, which the first catch turns into
      // SRVEMAIL01 before any address is parsed.
      propriedades.put("mail.smtp.host", ParametrosGerais.getDescricao("CONS_IP_SMTP_SERVER"));
      // getDefaultInstance returns the JVM-wide default session, so these properties only matter
      // when that session is first created.
      Session sessaoMail = Session.getDefaultInstance(propriedades, null);
      sessaoMail.setDebug(debug);
      Message email = new MimeMessage(sessaoMail);
      InternetAddress from = new InternetAddress(usuarioFrom);
      email.setFrom(from);
      InternetAddress[] addresses = new InternetAddress[usuarios.length];
      // Each address is parsed on its own. One malformed entry raises AddressException
      // (SRVEMAIL02), and nothing is sent.
      for (int i = 0; i < usuarios.length; i++) {
        addresses[i] = new InternetAddress(usuarios[i]);
      }
      email.setRecipients(javax.mail.Message.RecipientType.TO, addresses);
      email.setSubject(assunto);
      MimeBodyPart mimeBodyTextPart = new MimeBodyPart();
      // The body part is typed text/plain with no charset parameter.
      mimeBodyTextPart.setContent(mensagem, "text/plain");

      Multipart mp = new MimeMultipart();
      mp.addBodyPart(mimeBodyTextPart);
      email.setContent(mp);

      Transport.send(email);
    } catch (ExcecaoObjetoInexistente e) {
      CSIDebug.println(e);
      throw new ExcecaoLocal("SRVEMAIL01", "parametrosGerais.properties não contem o IP do servidor de e-mail", "");
    } catch (javax.mail.internet.AddressException e) {
      CSIDebug.println(e);
      throw new ExcecaoLocal("SRVEMAIL02", "Erro em endereço de e-mail", "");
    } catch (javax.mail.MessagingException e) {
      CSIDebug.println(e);
      throw new ExcecaoLocal("SRVEMAIL03", "", "");
    }

    CSIDebug.println("ClienteEmail.enviaEmail() - e-mail enviado!");

  }

  /**
   * Follows the same steps as the plain send, but the multipart gets a second part holding the
   * file at caminhoAttachment. The exception mapping is identical.
   */
  public static void enviaEmailComAttachment(String usuarioFrom, String[] usuarios, String assunto, String mensagem, String caminhoAttachment) throws ExcecaoLocal {

    boolean debug = false;
    CSIDebug.println("ClienteEmail.enviaEmailComAttachment() - Vai enviar e-mail...");

    java.util.Properties propriedades = new java.util.Properties();
    try {
      propriedades.put("mail.smtp.host", ParametrosGerais.getDescricao("CONS_IP_SMTP_SERVER"));
      Session sessaoMail = Session.getDefaultInstance(propriedades, null);
      sessaoMail.setDebug(debug);
      Message email = new MimeMessage(sessaoMail);
      InternetAddress from = new InternetAddress(usuarioFrom);
      email.setFrom(from);
      InternetAddress[] addresses = new InternetAddress[usuarios.length];
      for (int i = 0; i < usuarios.length; i++) {
        addresses[i] = new InternetAddress(usuarios[i]);
      }
      email.setRecipients(javax.mail.Message.RecipientType.TO, addresses);
      email.setSubject(assunto);
      MimeBodyPart mimeBodyTextPart = new MimeBodyPart();
      mimeBodyTextPart.setContent(mensagem, "text/plain");

      MimeBodyPart mimeBodyAttachPart = new MimeBodyPart();
      // The path is not checked here; FileDataSource only wraps it, and the file's bytes are used
      // when the message content is written.
      javax.activation.FileDataSource fds = new javax.activation.FileDataSource(caminhoAttachment);
      mimeBodyAttachPart.setDataHandler(new javax.activation.DataHandler(fds));
      // The attachment name is the last path component, e.g. "/tmp/relatorio.pdf" becomes
      // "relatorio.pdf".
      mimeBodyAttachPart.setFileName(fds.getName());

      Multipart mp = new MimeMultipart();
      mp.addBodyPart(mimeBodyTextPart);
      mp.addBodyPart(mimeBodyAttachPart);
      email.setContent(mp);

      Transport.send(email);
    } catch (ExcecaoObjetoInexistente e) {
      CSIDebug.println(e);
      throw new ExcecaoLocal("SRVEMAIL01", "parametrosGerais.properties não contem o IP do servidor de e-mail", "");
    } catch (javax.mail.internet.AddressException e) {
      CSIDebug.println(e);
      throw new ExcecaoLocal("SRVEMAIL02", "Erro em endereço de e-mail", "");
    } catch (javax.mail.MessagingException e) {
      CSIDebug.println(e);
      throw new ExcecaoLocal("SRVEMAIL03", "", "");
    }

    CSIDebug.println("ClienteEmail.enviaEmailComAttachment() - e-mail enviado!");

  }

  public static void main(String[] args) {
  }
  /**
   * A failed sender lookup never stops the send; only the SMTP host lookup inside the delegate can
   * still raise SRVEMAIL01.
   */
  public static void enviaEmail(String[] usuarios, String assunto, String mensagem) throws ExcecaoLocal {
    CSIDebug.println("ClienteEmail.enviaEmail() - INICIO");
    String usuarioFrom = null;
    try {
      usuarioFrom = ParametrosGerais.getDescricao("USUARIO_EMAIL_DEFAULT");
      CSIDebug.println("ClienteEmail.enviaEmail() - O usuario from do email parametrizado = [" + usuarioFrom + "]");
    } catch (ExcecaoObjetoInexistente e) {
      // The fallback sender replaces the missing parameter, and the lookup exception is swallowed
      // after logging.
      usuarioFrom = "P2K";
      CSIDebug.println("ClienteEmail.enviaEmail() - O usuario from do email sera o default = [" + usuarioFrom + "]");
    }

    enviaEmail(usuarioFrom, usuarios, assunto, mensagem);
    CSIDebug.println("ClienteEmail.enviaEmail() - FIM");
  }
  /**
   * Same sender resolution as the three-argument enviaEmail, then delegates to the attachment
   * variant.
   */
  public static void enviaEmailComAttachment(String[] usuarios, String assunto, String mensagem, String caminhoAttachment) throws ExcecaoLocal {
    CSIDebug.println("ClienteEmail.enviaEmailComAttachment() - INICIO");
    String usuarioFrom = null;
    try {
      usuarioFrom = ParametrosGerais.getDescricao("USUARIO_EMAIL_DEFAULT");
      CSIDebug.println("ClienteEmail.enviaEmailComAttachment() - O usuario from do email parametrizado = [" + usuarioFrom + "]");
    } catch (ExcecaoObjetoInexistente e) {
      usuarioFrom = "P2K";
      CSIDebug.println("ClienteEmail.enviaEmailComAttachment() - O usuario from do email sera o default = [" + usuarioFrom + "]");
    }

    enviaEmailComAttachment(usuarioFrom, usuarios, assunto, mensagem, caminhoAttachment);
    CSIDebug.println("ClienteEmail.enviaEmailComAttachment() - FIM");
  }
}
