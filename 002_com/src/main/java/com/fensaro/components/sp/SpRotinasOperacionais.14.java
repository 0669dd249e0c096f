/*
 * Registers store groups and group-to-store or group-to-group links, each inside its own database
 * transaction, and runs the marriage list export. The export fetches the expiration-days parameter
 * and the active lists, writes one XML file per list into a shared directory (emptying it on the
 * first write), compresses that directory into a single archive, and sends the stores a message
 * with the archive name, FTP login and password, and the absolute archive directory. The export
 * steps catch and log their exceptions with CSIDebug instead of propagating them, so a failed step
 * does not stop the later ones.
 */
package com.fensaro.components.sp;
import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.info.mensagens.epSc.MensagemListasCasamentoDisponiveisSP;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/*
 * Operational routines for store groups and marriage lists: registering groups and
 * their relationships, generating and compressing the marriage list XML files, and
 * notifying the stores when the lists are available.
 */
public class SpRotinasOperacionais
	extends SP
{

	/**
	 * Supplies the ConfComunicacao whose FTP login and password go into the store notification.
	 */
	private SpSuporteComponentes spSuporteComponentes = null;

	/**
	 * Inserts a group with the given description and returns the value the group register hands
	 * back; any caught DAL exception rolls the transaction back and is rethrown wrapped in
	 * ExcecaoErroCAD.
	 */
	public String incluirGrupoLojas(
			String pDescricaoGrupo)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		String retorno = "";
		try
		{
			// A null description is rejected before the transaction is opened, so there is nothing
			// to roll back on this path.
			if(pDescricaoGrupo == null){
				throw new ExcecaoErroCAD
					(
						new ExcecaoLocal
							(
								"Null value for any parameter of method " +
										"public int alteraStatusParaZerado()"

							)
					);
			}
			// The transaction opened here is closed by the commit below on success, or by a
			// rollback in one of the catch blocks.
			FabricaDALEP.getBancoEP().beginTransaction(7);
			retorno =
				FabricaDALEP.getCadastroGrupoLojas().incluirGrupo
				(
					pDescricaoGrupo
				);
			FabricaDALEP.getBancoEP().commitTransaction();
			return retorno;
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			// Rollback failures are swallowed so that the DAL exception that caused the rollback
			// is the one rethrown.
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Links a group to a company and store number, or to a child group, in one transaction, with
	 * the same rollback and wrapping rules as incluirGrupoLojas.
	 */
	public void incluirRelacionamentoGrupoLojas(
			String pCodigoGrupo,
			String pCodigoEmpresa,
			String pNumeroLoja,
			String pCodigoGrupoFilho) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try
		{
			// Only the group code is checked; the other three arguments reach the register as
			// given, null included.
			if(pCodigoGrupo == null){
				throw new ExcecaoErroCAD
					(
						new ExcecaoLocal
							(
								"Parâmetros nulos para o método " +
										"public void incluirRelacionamento()"
							)
					);
			}
			FabricaDALEP.getBancoEP().beginTransaction(7);
			 FabricaDALEP.getCadastroGrupoLojas().incluirRelacionamento
			(
				pCodigoGrupo,
				pCodigoEmpresa,
				pNumeroLoja,
				pCodigoGrupoFilho
			);
			FabricaDALEP.getBancoEP().commitTransaction();
			return ;
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * MÉTODO PARA GERAR LISTAS DE CASAMENTO ATIVAS NO FORMATO XML.
	 * ESSE MÉTODO LÊ TODAS AS LISTAS ATIVAS E EXPORTA O CONTEÚDO PARA
	 * ARQUIVOS XML, PORÉM O ARQUIVO FINAL É UM ZIP.
	 * AS LOJAS SÃO NOTIFICADAS COM O NOME DO ARQUIVO, LOGIN, SENHA E DIRETÓRIO.
	 */
	public void processaListasCasamento(
			Data dataReferencia)
	{
		// Runs the whole export in order, from XML generation through compression to notification;
		// exceptions from any step are logged here and not rethrown.
		CSIDebug.println("SpRotinasOperacionais :: processaListasCasamento() :: INICIO");
		try
		{
			CSIDebug.println("SpRotinasOperacionais :: processaListasCasamento() :: resposta OK");

			//OBTÉM QTD DE DIAS PREVISTOS PARA EXPIRAÇÃO DAS LISTAS.
			Integer diasVcto =
				FabricaDALEP.getCadastroListaCasamento().consultaParametroDiasExpiracaoListas();

			//CONSULTA AS LISTAS ATIVAS.
			ArrayList listas =
				FabricaDALEP.getCadastroListaCasamento().consultaListasAtivas(diasVcto);

			/*
			 * Todos os documentos atuais ativos são gerados novamente e incluídos
			 * no arquivo ZIP que será transmitido.
			 */
			int qtdXmlsGerados = 0;
			// A null or empty result skips generation, so the XML directory is not cleared in this
			// run and the archive is built from whatever files it still holds.
			if(listas != null && listas.size() > 0)
			{
				Iterator itListas = listas.iterator();
				ListaCasamento lista = null;
				// True only for the first list, so the directory is emptied once and later files
				// accumulate; with three lists, the first call deletes the old files and the next
				// two add theirs beside it.
				boolean limpaDiretorioXMLs = true;
				while(itListas.hasNext())
				{
					lista = (ListaCasamento)itListas.next();
					CSIDebug.println
					(
						"SpRotinasOperacionais :: processaListasCasamento() :: ID Lista = " +
						lista.getIdLista()
					);
					// Every list receives the same expiration-days value that was used to select
					// the active lists.
					lista.setDiasExpiraLista(diasVcto);
					geraArquivoXMLListaCasamento(lista, limpaDiretorioXMLs);
					limpaDiretorioXMLs = false;
					qtdXmlsGerados++;
				}
			}
			else //EMITE MENSAGEM INFORMATIVA.
				CSIDebug.println("SpRotinasOperacionais :: processaListasCasamento() :: não há listas");

			//VERIFICA SE HOUVE ERRO NA GERAÇÃO DO(S) XML(S).
			if(listas != null && listas.size() != qtdXmlsGerados)
				CSIDebug.println
				(
					"SpRotinasOperacionais :: processaListasCasamento() :: "+
					"houve erro na geração de algum XML"
				);

			//COMPACTA DIRETÓRIO COM OS ARQUIVOS XML.
			String nmArqComp = geraArquivoCompactadoListasCasamento();

			//ENVIA MENSAGENS PARA AS LOJAS COM OS DADOS DE LOCALIZAÇÃO DO ARQUIVO.
			File dirArqZip = new File(InfoListasCasamento.DIR_ARQUIVO_COMPACTADO);
			// The absolute path is sent because stores need the full location of the archive,
			// while nmArqComp carries only the file name.
			String dirOriArqZip = dirArqZip.getAbsolutePath();
			ConfComunicacao confCom = spSuporteComponentes.getConfComunicacao();
			InfoListasCasamento infoListas =
				new InfoListasCasamento
				(
					dataReferencia, nmArqComp,
					confCom.getLoginFTP(), confCom.getSenhaFTP(),
					dirOriArqZip
				);
			// The notification is sent even when nmArqComp is empty, which happens when no XML was
			// found or compression failed.
			enviaMensagensListasCasamentoDisponiveisSP(infoListas);
		}
		catch(ExcecaoErroCAD erro)
		{
			// Errors are logged, not rethrown, so callers get no signal that the export failed.
			CSIDebug.println
			(
				"SpRotinasOperacionais :: processaListasCasamento() " +
				":: ERRO CAD :: " + erro
			);
		}
		catch(Exception erro)
		{
			CSIDebug.println
			(
				"SpRotinasOperacionais :: processaListasCasamento() " +
				":: ERRO :: " + erro
			);
		}
		CSIDebug.println("SpRotinasOperacionais :: processaListasCasamento() :: FIM");
	}

	/**
	 * Writes one list as an XML file named from the formatted groom and bride names plus the list
	 * id; a null list or an I/O error is only logged.
	 */
	private void geraArquivoXMLListaCasamento(ListaCasamento lista, boolean limpaDiretorio)
	{
		CSIDebug.println("SpRotinasOperacionais :: geraArquivoXMLListaCasamento() :: INICIO");
		if(lista != null)
		{
			try
			{
				// The XML content is built before any file work, so an exception there leaves the
				// directory untouched.
				String conteudo = lista.toXMLString();
				String nomeNoivo = formataNomeListaCasamento(lista.getNomeNoivo());
				String nomeNoiva = formataNomeListaCasamento(lista.getNomeNoiva());
				// File names are appended to this constant with no separator added, so the
				// constant's own trailing separator decides which directory receives the file.
				StringBuffer nmArqXML = new StringBuffer(InfoListasCasamento.DIR_ARQUIVOS_XML);

				//GARANTE QUE O DIRETÓRIO EXISTA.
				File dirArqXML = new File(nmArqXML.toString());
				// A directory created here is empty, so clearing is only needed when it already
				// existed.
				if(!dirArqXML.exists())
				{
					CSIDebug.println("SpRotinasOperacionais :: geraArquivoXMLListaCasamento() :: CRIA DIR XML");
					dirArqXML.mkdirs();
				}
				else if(limpaDiretorio)
				{
					//LIMPA DIRETÓRIO PARA POSTERIORMENTE RECRIAR TODOS OS XMLS ATIVOS.
					File[] xmls = dirArqXML.listFiles();
					// listFiles returns null on an I/O error, and in that case nothing is deleted.
					if(xmls != null)
						for(int i= 0; i < xmls.length ; i++)
							xmls[i].delete();
				}

				//CONSTRÓI NOME DO ARQUIVO XML.
				//NOME LISTA.
				nmArqXML.append(nomeNoivo);
				nmArqXML.append("_");
				nmArqXML.append(nomeNoiva);

				//ID LISTA
				nmArqXML.append("_");
				// With formatted names ana and bruno and id 15 the path ends in ana_bruno_15.xml;
				// a blank name makes formataNomeListaCasamento return null, and StringBuffer
				// appends it as the text null.
				nmArqXML.append(lista.getIdLista().getValor());

				//EXTENSÃO.
				nmArqXML.append(".xml");

				//GERA ARQUIVO XML.
				File xml = new File(nmArqXML.toString());
				// FileWriter replaces any existing file with the same name.
				FileWriter fw = new FileWriter(xml);
				PrintWriter pw = new PrintWriter(fw);
				pw.write(conteudo);
				// Closing the PrintWriter also closes the underlying FileWriter.
				pw.close();
				CSIDebug.println
				(
					"SpRotinasOperacionais :: geraArquivoXMLListaCasamento() :: XML :: " +
					nmArqXML
				);
			}
			catch(IOException erro)
			{
				CSIDebug.println
				(
					"SpRotinasOperacionais :: geraArquivoXMLListaCasamento() " +
					":: ERRO I/O :: " + erro
				);
			}
		}
		else
			CSIDebug.println
			(
				"SpRotinasOperacionais :: geraArquivoXMLListaCasamento() :: " +
				"LISTA NULA"
			);
		CSIDebug.println("SpRotinasOperacionais :: geraArquivoXMLListaCasamento() :: FIM");
	}

	/**
	 * Turns a name into a file-name fragment by lowercasing it, dropping spaces, then removing
	 * accents and punctuation through StringUtil; returns null for a null or blank name.
	 */
	private String formataNomeListaCasamento(DadoString nome)
	{
	    CSIDebug.println("SpRotinasOperacionais :: formataNomeListaCasamento() :: INICIO");
	    String nomeFormatado = null;
	    if(nome != null && nome.getValor() != null &&
	       nome.getValor().trim().length() > 0)
	    {
	        nomeFormatado = nome.getValor().toLowerCase();
	        // replaceAll takes a regular expression; a single space matches only the space
	        // character, not tabs.
	        nomeFormatado = nomeFormatado.replaceAll(" ","");
	        CSIDebug.println
	        (
	            "SpRotinasOperacionais :: formataNomeListaCasamento() :: " +
	            "NOME SEM ESPACOS :: " + nomeFormatado
	        );
	        nomeFormatado = StringUtil.removeAcentuacao(nomeFormatado);
	        CSIDebug.println
	        (
	            "SpRotinasOperacionais :: formataNomeListaCasamento() " +
	            ":: NOME SEM ACENTOS :: " + nomeFormatado
	        );
	        nomeFormatado = StringUtil.removePontuacao(nomeFormatado);
	        CSIDebug.println
	        (
	            "SpRotinasOperacionais :: formataNomeListaCasamento() " +
	            ":: NOME SEM PONTUACAO :: " + nomeFormatado
	        );
	    }
	    CSIDebug.println("SpRotinasOperacionais :: formataNomeListaCasamento() :: FIM");
	    return nomeFormatado;
	}

	//TESTES.
	public static void main(String[] args)
	{
	    // Runs the same four steps as formataNomeListaCasamento on a literal and prints the result
	    // beside the expected string for comparison by eye.
	    String nome = "Túlio ! @ # $ % ¨ & * Inácio ( ) - 1 2 3 + = A. { [ } ] : ; ? / Ramos_Neto ° º ª \\ | ";
	    nome = nome.toLowerCase().replaceAll(" ","");
	    nome = StringUtil.removeAcentuacao(nome);
	    nome = StringUtil.removePontuacao(nome);
	    System.out.println("FORMATADO :: " + nome);
	    System.out.println("ESPERADO  :: " + "tulioinacio123aramosneto");
	}

	/**
	 * Compresses every entry in the XML directory into one archive and returns the archive file
	 * name with its extension, or an empty string when there are no entries or compression fails.
	 */
	private String geraArquivoCompactadoListasCasamento()
	{
		CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: INICIO");
		String nomeArquivoCompactado = "";
		try
		{
			File dirArqXML = new File(InfoListasCasamento.DIR_ARQUIVOS_XML);
			if(dirArqXML.exists() && dirArqXML.isDirectory() && dirArqXML.list().length > 0)
			{
				//ARQUIVOS QUE CONSTITUIRÃO O ARQUIVO COMPACTADO.
				String[] xmls = dirArqXML.list();
				// Entries from list() are bare names, so each is prefixed with the directory to
				// give the compressor full paths.
				for(int i = 0; i < xmls.length; i++)
					xmls[i] = InfoListasCasamento.DIR_ARQUIVOS_XML + xmls[i];

				//FORMATO DE COMPRESSÃO QUE SERÁ UTILIZADO.
				FormatoCompressao compressor = FachadaCompressao.getFormatoCompressao();

				//NOME DO ARQUIVO COMPACTADO.
				StringBuffer nmArqComp = new StringBuffer(InfoListasCasamento.DIR_ARQUIVO_COMPACTADO);
				File dirArqComp = new File(nmArqComp.toString());
				if(!dirArqComp.exists())
				{
					CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: CRIA DIR ZIP");
					dirArqComp.mkdirs();
				}
				// The compressor receives the path without an extension, while the returned value
				// is only the bare name with the extension from colocaExtensao, since the
				// directory is sent separately.
				nmArqComp.append("listas_casamento");

				//COMPACTA ARQUIVOS.
				compressor.compacta(xmls, nmArqComp.toString());

				//CONSTRÓI NOME DO ARQUIVO COMPACTADO.
				nomeArquivoCompactado =
					compressor.colocaExtensao("listas_casamento");
			}
			else
				CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: NAO HA XMLS");
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: ERRO DIR");
		}
		catch(ExcecaoCompressao erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: ERRO COMPRESSAO");
		}
		catch(ExcecaoLocal erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: ERRO FORMATO COMPRESSAO");
		}
		CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: FIM");
		return nomeArquivoCompactado;
	}

	/**
	 * Loads the stores from the store register and sends each one a
	 * MensagemListasCasamentoDisponiveisSP built from infoListas; every failure is logged under
	 * its own label and not rethrown.
	 */
	private void enviaMensagensListasCasamentoDisponiveisSP(InfoListasCasamento infoListas)
	{
		CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: INICIO");
		try
		{
			//OBTÉM AS LOJAS.
			Vector lojas = new Vector(FabricaDALEP.getCadastroLojas().busca());

			//ENVIA AS MENSAGENS.
			MensagemListasCasamentoDisponiveisSP mensagem =
				new MensagemListasCasamentoDisponiveisSP(infoListas);
			// The store list is copied into a Vector because that is the collection passed to
			// enviaMensagem.
			getServicosGerais().getControleNotificacao().enviaMensagem(mensagem, lojas);
			CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: MSGS ENVIADAS");
		}
		catch(ExcecaoErroEnvioMensagem erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: ERRO ENVIO MSGS");
		}
		catch(ExcecaoParametroInvalido erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: ERRO ENVIO MSGS LOJAS");
		}
		catch(ExcecaoDadoInvalido erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: ERRO DATA REFERENCIA");
		}
		catch(ExcecaoErroCAD erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: ERRO CAD LOJAS");
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: ERRO LOJAS VAZIO");
		}
		CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: FIM");
	}
}
