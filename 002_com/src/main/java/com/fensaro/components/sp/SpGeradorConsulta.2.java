/*
 * Builds the rows of an ABC sales ranking for one product group and emails a generated PDF report.
 * abcPreencheGrupoProduto fetches product sales summaries for one merchandising code within the
 * period and store range of the query parameters, and turns them into value rows through
 * abcCriaValoresProdutos. It then reconciles their percentages, sorts them and appends formatted
 * lines to the group body until a count or cumulative-percentage cutoff is met. enviaRelatEmail
 * attaches a PDF from the configured report directory, and arquivoDentroDe first rejects any name
 * that resolves outside that directory. The ABC method reads the field resumos, so it must hold a
 * CadastroResumo before that call.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SpGeradorConsulta extends SP {
    /**
     * Source of the product sales summaries queried by the ABC method.
     */
    private CadastroResumo resumos;

    /**
     * When vendasGruposMercadologico is zero, the product total is pushed up into the previous
     * groups' headers. Otherwise the product percentages are forced to add up to exactly 100.
     */
    private void abcPreencheGrupoProduto(
                GrupoConsulta grupoProduto, String codMercadologico, ParametrosConsultas parametros,
                ParametrosInternacionalizacao paramInt, CSIBigDecimal vendasGruposMercadologico, boolean ehUltimoGrupoProduto
            ) throws ExcecaoNaoLocal {
        try {
            CSIDebug.println("Buscar resumos de vendas produtos dentro dos intervalos de data e lojas para o mercadologico (ordenados por produto)");
            List listaProdutos = resumos.buscaABCVendasProdutosEmMercadologico(
                                                            parametros.getPeriodo().getInicio(),
                                                            parametros.getPeriodo().getFim(),
                                                            parametros.getLojaInicio(),
                                                            parametros.getLojaFim(),
                                                            codMercadologico
                                                            );
            CSIDebug.println("Fim da busca");

            CSIDebug.println("Armazena temporariamente os valores dos produtos em valoresProdutos");
            ArrayList valoresProdutos = new ArrayList();
            // Each row is an Object array: index 1 is the code, 2 the description, 3 the quantity,
            // 4 the total value, 6 the gross profit, and 7 and 8 are percentages that are later
            // shown as columns.
            valoresProdutos = abcCriaValoresProdutos(listaProdutos, grupoProduto, parametros, paramInt, vendasGruposMercadologico, ehUltimoGrupoProduto);

            // Calcula a soma desses percentuais (venda do produto / valor de vendas de todos os produtos na consulta
            CSIBigDecimal acumuladoTotal = CSIBigDecimal.getZero();
            // Adds up the index-8 percentage of every row; an empty list leaves the total at zero.
            for (int i = 0; i < valoresProdutos.size(); i++) {
                Object[] linhaProd = (Object[])valoresProdutos.get(i);
                acumuladoTotal = acumuladoTotal.add((CSIBigDecimal)linhaProd[8]);
            }
            CSIDebug.println("Calcula a soma de todos os percentuais de venda em relacao ao período: " + acumuladoTotal.toString());

            // Atualiza o valor acumulado dos grupos criados anteriormente
            if (vendasGruposMercadologico.equals(CSIBigDecimal.getZero())) {
                CSIDebug.println("Atualiza a soma dos percentuais...");

                GrupoConsulta temp = grupoProduto.getGrupoAnterior();
                while (temp != null) {
                    CSIDebug.println("Atualiza grupo mercadologico: ");

                    ArrayList linhaTemp = temp.getLinhaCabecalho(0).getLinha();
                    for (int i=0; i<linhaTemp.size(); i++)
                        CSIDebug.println("Elemento " + (i+1) + ": " + linhaTemp.get(i));

                    // Atualiza o elemento acumulado
                    CSIBigDecimal ac = new CSIBigDecimal((String)linhaTemp.get(linhaTemp.size()-1));
                    CSIDebug.println("Acumulado: " + ac.toString());

                    ac = ac.add(acumuladoTotal);
                    CSIDebug.println("Acumulado: " + ac.toString());

                    linhaTemp.set(linhaTemp.size()-1, ac.toString());

                    temp = temp.getGrupoAnterior();
                }
            } // Fim da atualizacao do valor dos percentuais
            else {
                    // Faz a percentual de 100%
                    if (!acumuladoTotal.equals(CSIBigDecimal.getCem())) {
                        CSIBigDecimal diferenca = CSIBigDecimal.getCem().subtract(acumuladoTotal);

                        Object[] linhaProd = (Object[])valoresProdutos.get(valoresProdutos.size()-1);
                        linhaProd[8] = ((CSIBigDecimal)linhaProd[8]).add(diferenca);
                        valoresProdutos.set(valoresProdutos.size()-1, linhaProd);
                    }
            } // Fim da colocacao dos percentuais

            // Exibe a linha de cada produto.
            CSIDebug.println("Ordena valores...");
            // Sorting comes after the reconciliation, so the adjusted row may end up anywhere in
            // the displayed order.
            ordenaABCVendasProdutos(valoresProdutos, parametros.getClassificacao(), parametros.getOrdenacao());

            CSIBigDecimal acumulado = CSIBigDecimal.getZero();
            for (int i = 0; i < valoresProdutos.size(); i++) {
                Object[] linhaProd = (Object[])valoresProdutos.get(i);
                LinhaConsulta linhaProduto = new LinhaConsulta();
                // Rank shown with a leading space, counted from 1 in the sorted order.
                linhaProduto.incluiElemento(" " + Integer.toString(i + 1));
                linhaProduto.incluiElemento((String)linhaProd[1]);
                String descricao = (String)linhaProd[2];
                // Descriptions longer than 35 characters are cut to their first 35.
                if (descricao.length() > 35)
                    descricao = descricao.substring(0, 35);
                linhaProduto.incluiElemento(descricao);
                    CSIBigDecimal quantidade = (CSIBigDecimal)linhaProd[3];
                linhaProduto.incluiElemento(paramInt.numeroToString(quantidade));

                CSIBigDecimal valorTotal = (CSIBigDecimal)linhaProd[4];
                linhaProduto.incluiElemento(paramInt.numeroToString(valorTotal));
                linhaProduto.incluiElemento(paramInt.numeroToString((CSIBigDecimal)linhaProd[5]));
                CSIBigDecimal lucroBruto = (CSIBigDecimal)linhaProd[6];
                linhaProduto.incluiElemento(paramInt.numeroToString(lucroBruto));

                CSIBigDecimal percNivelSuperior = (CSIBigDecimal)linhaProd[7];
                // A zero percentage is shown as an empty cell rather than as a formatted zero.
                if (percNivelSuperior.equals(CSIBigDecimal.getZero()))
                    linhaProduto.incluiElemento("");
                else
                    linhaProduto.incluiElemento(paramInt.numeroToString(percNivelSuperior));

                CSIBigDecimal percPrimeiroPeriodo = (CSIBigDecimal)linhaProd[8];
                if (percPrimeiroPeriodo.equals(CSIBigDecimal.getZero()))
                    linhaProduto.incluiElemento("");
                else
                    linhaProduto.incluiElemento(paramInt.numeroToString(percPrimeiroPeriodo));

                // The running column adds the rounded percentage of each row, so it grows by the
                // value as it is displayed.
                acumulado = acumulado.add(paramInt.arredonda(percPrimeiroPeriodo));
                linhaProduto.incluiElemento(paramInt.numeroToString(acumulado));
                linhaProduto.incluiElemento(paramInt.numeroToString((CSIBigDecimal)linhaProd[9]));
                linhaProduto.incluiElemento(paramInt.numeroToString((CSIBigDecimal)linhaProd[10]));
                grupoProduto.incluiElementoCorpo(linhaProduto);
                // Both stop checks run after the line has been added, so the cutoff row is
                // included. With percentual zero and quantidade 10, output stops after ten rows.
                // With quantidade zero and percentual 80, cumulatives of 75 and then 83 stop after
                // the second row. When both are zero or both are non-zero, every row is shown.
                if (parametros.getPercentual().equals(CSIBigDecimal.getZero()) && i + 1 == parametros.getQuantidade() && parametros.getQuantidade() != 0)
                    break;
                else if (parametros.getQuantidade() == 0 &&
                         acumulado.greater(parametros.getPercentual()) &&
                         !parametros.getPercentual().equals(CSIBigDecimal.getZero())
                         )
                    break;
            }
        } catch (ExcecaoStringInvalido e) {
            // Invalid-string failures are reported under code CONS10.
            throw new ExcecaoNaoLocal(e, "CONS10");
        } catch (ExcecaoObjetoInexistente e) {
            // Missing-object failures are reported under code CONS19.
            throw new ExcecaoNaoLocal(e, "CONS19", "", "");
        }
    }

	/**
	 * Sends one message with a plain-text body and a single PDF attachment. Any normal return
	 * yields true; every failure handled here is rethrown as ExcecaoLocal.
	 */
	public boolean enviaRelatEmail(
		int tipo,
		String usuarioFrom,
		String[] usuarios,
		String assunto,
		String mensagem,
		String IdSessao)
		throws ExcecaoLocal {
		boolean retorno = false;
		boolean debug = false;
		String caminho = "";
		String path = "";
		String nomeArquivo = "";

		CSIDebug.println("Entrei no metodo enviaRelatMail()...............", 2);

		Properties propriedades = new Properties();
		try {
			// Seta o endereco do TcpIp do servidor SMTP
			propriedades.put(
				"mail.smtp.host",
				ParametrosGerais.getDescricao("CONS_IP_SMTP_SERVER"));
			// Pega sesssao default MailSession
			Session sessaoMail =
				Session.getDefaultInstance(propriedades, null);
			sessaoMail.setDebug(debug);
			// Cria uma Message
			Message email = new MimeMessage(sessaoMail);
			InternetAddress from = new InternetAddress(usuarioFrom);
			email.setFrom(from);
			InternetAddress[] addresses =
				new InternetAddress[usuarios.length];
			// Every recipient string is parsed separately; one malformed address ends the whole
			// send with SRVEMAIL02, and an empty array sets no recipients.
			for (int i = 0; i < usuarios.length; i++) {
				addresses[i] = new InternetAddress(usuarios[i]);
			}
			email.setRecipients(Message.RecipientType.TO, addresses);
			email.setSubject(assunto);
			// MimeBodyPart é uma parte da mensagem
			// Cria a parte que tem o texto para o conteúdo da mensagem
			MimeBodyPart mimeBodyTextPart = new MimeBodyPart();
			mimeBodyTextPart.setContent(mensagem, "text/plain");
			// Cria a parte que contem um arquivo
			MimeBodyPart mimeBodyAttachPart = new MimeBodyPart();
			CSIDebug.println("_________Atachando o arquivo", 2);

			path = ((ConfSpServers)this.getConfiguracao()).getDiretorioReport();
			caminho = path + File.separator;
			// The name is the mapped name for tipo, followed by the session id and ".pdf". For
			// example, a mapped "abc_" with session "42" gives "abc_42.pdf".
			nomeArquivo =
				ConstantesConsultas.NOMES_ARQUIVOS.get(
					new Integer(tipo))
					+ IdSessao
					+ ".pdf";

			// Canonical paths are compared, so a session id containing ".." that climbs out of the
			// report directory is refused with SRVEMAIL03 before any file is read.
			if (!arquivoDentroDe(new File(caminho), new File(caminho + nomeArquivo))) {
				throw new ExcecaoLocal("SRVEMAIL03", "", "");
			}

			CSIDebug.println("Arquivo encontrado  ===> " + caminho + nomeArquivo, 2);

			FileDataSource fds =
				new FileDataSource(caminho + nomeArquivo);
			mimeBodyAttachPart.setDataHandler(new DataHandler(fds));
			// The attachment is labelled with the bare file name, without the directory.
			mimeBodyAttachPart.setFileName(fds.getName());
			// The text part is added before the attachment, so the body precedes the file in the
			// message.
			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mimeBodyTextPart);
			mp.addBodyPart(mimeBodyAttachPart);
			email.setContent(mp);
			Transport.send(email);

			retorno = true;

			CSIDebug.println("_________e-Mail enviado", 2);

		} catch (ExcecaoObjetoInexistente inexistente) {
			throw new ExcecaoLocal("SRVEMAIL01", "parametrosGerais.properties", "");
		} catch (AddressException e) {
			throw new ExcecaoLocal(
				"SRVEMAIL02",
				"Erro em endereço de e-mail",
				"");
		} catch (MessagingException e) {
			// Send failures share code SRVEMAIL03 with the directory check.
			throw new ExcecaoLocal("SRVEMAIL03", "", "");
		} catch (IOException e) {
			// IOException can come from path canonicalization inside arquivoDentroDe, and it is
			// reported with that same SRVEMAIL03 code.
			throw new ExcecaoLocal("SRVEMAIL03", "", "");
		}
		CSIDebug.println("Retornei do metodo enviaRelatMail()...............", 2);
		return retorno;
	}

	/**
	 * Both paths are canonicalized, which resolves ".." segments and links before the prefix test.
	 * A separator is appended to the base so that a sibling sharing its prefix fails. For example,
	 * a base of /rep gives "/rep/", which is not a prefix of "/reports/x.pdf", whereas plain
	 * "/rep" would have matched.
	 */
	private static boolean arquivoDentroDe(File base, File arquivo) throws IOException {
		String dir = base.getCanonicalPath();
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator;
		}
		return arquivo.getCanonicalPath().startsWith(dir);
	}


}
