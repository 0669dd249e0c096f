/*
 * Builds one MIME email with JavaMail and sends it. A constructor fixes the sender, recipients,
 * SMTP host, subject and body text. addAttachment and addReceiver then add parts and addresses,
 * and send assembles the message and hands it to the SMTP transport. Attachments build up in one
 * Multipart held by the instance, so they must be added before send. Failures are logged through
 * CSIDebug and turned into the package's own exceptions.
 */
package com.fensaro.services.sendMail;

import com.fensaro.info.datas.Data;
import com.fensaro.services.sendMail.excecoes.ExcecaoAttachmenteInvalido;
import com.fensaro.services.sendMail.excecoes.ExcecaoNoEnvioDaMail;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class CSIMail {

	private String from;
	/**
	 * Holds recipient addresses as Strings, and send casts each element to String.
	 */
	private Vector to;
	private String subject;
	private String message;
	/**
	 * Collects attachment parts in call order; send later inserts the text part at index 0.
	 */
	private Multipart multipart;
	private String smtphost;
	
	/**
	 * The single address is wrapped in a new Vector, so the same send loop serves one recipient or
	 * many.
	 */
	public CSIMail(String from, 
						String to, 
						String smtphost, 
						String subject, 
						String message,
						boolean html){

		this.to = new Vector();
		this.multipart = new MimeMultipart();	
		this.from = from;
		this.to.addElement(to);
		this.smtphost = smtphost;
		this.subject = subject;
		this.message = message;	

	}
	
	public CSIMail(String from, 
						Vector to, 
						String smtphost, 
						String subject, 
						String message,
						boolean html){

		// The caller's Vector is kept itself, not copied, so later addReceiver calls also append
		// to it.
		this.to = to;
		this.multipart = new MimeMultipart();	
		this.from = from;
		this.smtphost = smtphost;
		this.subject = subject;
		this.message = message;	

	}

	/**
	 * Writes the bytes to a temporary file so a FileDataSource can serve them, and arquivo becomes
	 * the file name shown to the receiver. Any failure, including an I/O error, is logged and
	 * rethrown as ExcecaoAttachmenteInvalido.
	 */
	public void addAttachment(String arquivo, byte[] bytes) 
	throws ExcecaoAttachmenteInvalido{
		try {
			MimeBodyPart attach = new MimeBodyPart();							
			File tmpFile = File.createTempFile("p2k", "tmp");
			RandomAccessFile rndFile = new RandomAccessFile(tmpFile, "rw");
			rndFile.write(bytes);
			rndFile.close();

			FileDataSource fds = new FileDataSource(tmpFile);
			attach.setDataHandler(new DataHandler(fds));
			attach.setFileName(arquivo);
			multipart.addBodyPart(attach);
			// Deletion waits until JVM exit because FileDataSource reads the file only when send
			// writes the message.
			tmpFile.deleteOnExit();
		}
		catch (MessagingException e) {
			CSIDebug.println(e, 3);
			throw new ExcecaoAttachmenteInvalido();
		}
		catch (Exception e) {
			CSIDebug.println(e, 3);
			throw new ExcecaoAttachmenteInvalido();
		}
	}

	/**
	 * The file is not read here but when send writes the message, so it must still exist then.
	 */
	public void addAttachment(String arquivo, File file) 
	throws ExcecaoAttachmenteInvalido{
		try {
			MimeBodyPart attach = new MimeBodyPart();														

			FileDataSource fds = new FileDataSource(file);
			attach.setDataHandler(new DataHandler(fds));
			attach.setFileName(arquivo);
			multipart.addBodyPart(attach);
		}
		catch (MessagingException e) {
			CSIDebug.println(e, 3);
			throw new ExcecaoAttachmenteInvalido();
		}
		catch (Exception e) {
			CSIDebug.println(e, 3);
			throw new ExcecaoAttachmenteInvalido();
		}
	}

	public void addAttachment(String arquivo, String nomeArquivo) 
	throws ExcecaoAttachmenteInvalido{
		try {
			MimeBodyPart attach = new MimeBodyPart();														
			// nomeArquivo is a filesystem path, and as with the File overload its content is read
			// only at send time.
			FileDataSource fds = new FileDataSource(new File(nomeArquivo));
			attach.setDataHandler(new DataHandler(fds));
			attach.setFileName(arquivo);
			multipart.addBodyPart(attach);
		}
		catch (MessagingException e) {
			CSIDebug.println(e, 3);
			throw new ExcecaoAttachmenteInvalido();
		}
		catch (Exception e) {
			CSIDebug.println(e, 3);
			throw new ExcecaoAttachmenteInvalido();
		}
	}

	public void addReceiver(String receiver) {

		to.addElement(receiver);

	}

	/**
	 * Manual check that sends a test mail with one file attachment to the host in the
	 * mail.smtp.host system property, or to localhost if that property is unset.
	 */
	public static void main(String[] args) {
		try {
			CSIMail mail = new CSIMail(
				"usuario@mail.example",			
				"usuario@mail.example",  
				System.getProperty("mail.smtp.host", "localhost"), 
				"Teste CSIMail", 
				"Maria, eu to testando meu CSIMail" + 
				"\n\n"+
				"Tchau !!!",
				false);
				
			mail.addAttachment("report.pdf", "c:\\report.pdf");

			mail.send();
		}
		catch (Exception e) {
			CSIDebug.println(e, 3);
		}
	}

	/**
	 * Returns true whenever no exception escapes. A malformed address or an SMTP failure, both
	 * MessagingExceptions, is logged and reported as ExcecaoNoEnvioDaMail.
	 */
	public boolean send() 
	throws ExcecaoNoEnvioDaMail{
		Properties props = new Properties();
		props.put("mail.smtp.host", smtphost);
		// Together with setDebug this turns on JavaMail tracing of the SMTP conversation.
		props.put("mail.debug", "true");
		
		Session session = Session.getDefaultInstance(props, null);
		session.setDebug(true);
		try {
			Message msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(from));
			int numSenders = to.size();
			InternetAddress[] address = new InternetAddress[numSenders];
			for (int i = 0; i < numSenders; i++) {
				address[i] = new InternetAddress((String)to.elementAt(i));
			}    
			msg.setRecipients(Message.RecipientType.TO, address);
			msg.setSubject(subject);
			msg.setSentDate(new Data().toDate());
				
			// the text body always goes first, before any attachments
			MimeBodyPart text = new MimeBodyPart();
			text.setText(message);
			multipart.addBodyPart(text, 0);
			msg.setContent(multipart);
	
			Transport.send(msg);
		} 
		catch (MessagingException mex) {
			CSIDebug.println(mex, 3);
			throw new ExcecaoNoEnvioDaMail();
		}
		return true;
	}
}
