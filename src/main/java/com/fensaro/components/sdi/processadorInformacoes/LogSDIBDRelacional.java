/*
 * Extends the SDI log so that, after an import into a relational database, each processed record
 * gets a status update statement. buscaChavesTransacoes reads back the exceptions the parent
 * logged under its transaction key and splits the processor's record keys into successful ones,
 * which it returns, and failed ones, which it stores in chavesExcecao and codMsgErro.
 * atualizaBDRelacional fills one update template per successful record. atualizaErrosBDRelacional
 * then fills one error template per failed record, so it must run after atualizaBDRelacional on
 * the same object. Statements the processor fails to write are appended to a local text file
 * instead of being thrown.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorBDRelacional;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

public class LogSDIBDRelacional extends LogSDI {

	private GerenciadorTemplateStatement gerTemplate = 
		new GerenciadorTemplateStatement();

	/**
	 * Nome do template para recuperar o UPDATE de cada tabela.
	 */
	private static final String TEMPLATE = "TEMPLATE_UPDATE_";
	
	/**
	 * Key values of the failed records, one row per logged exception, in the same order as
	 * codMsgErro; each row starts as the exception complement alone and is replaced by the
	 * processor's object keys when that complement matches a concatenated key.
	 */
	private String[][] chavesExcecao;
	
	/**
	 * Prefix of the template for failed records; the associated class name is appended, as with
	 * TEMPLATE.
	 */
	private static final String TEMPLATE_ERRO ="TEMPLATE_UPDATE_ERRO_";
	
	/**
	 * Template file name used for both update templates and the FORMATO_DATA_COM_HORA probe.
	 */
	private static final String ARQUIVO_DE_TEMPLATES = "templatesSQLIntegracao";
	
	/**
	 * Para indicar se a tabela utilizada para atualização do 
	 * processamento possui campo para descrição do erro.
	 */
	private static final String ATUALIZA_DESCR_ERRO_REG = "ATUALIZA_DESCR_ERRO_REG";
	
	/**
	 * Vetor de códigos das mensagens de erro que ocorreram na importação.
	 */
	private String[] codMsgErro;
	
	/**
	 * Configuration entry naming the column that receives the error description; if it is absent,
	 * insereColunaDescrErro leaves the statement unchanged.
	 */
	private static final String NOME_COLUNA_DESCR_ERRO_REG = "NOME_COLUNA_DESCR_ERRO_REG";
	
	/**
	 * Detail value set on each exception informe read in buscaChavesTransacoes.
	 */
	private static final String STATUS_REGISTRO_ERRO = "ER";
	
	/**
	 * Name of the date format template; whether it is found in the template file decides if
	 * #DATA_PROCESSAMENTO# is replaced.
	 */
	private static final String FORMATO_DATA_COM_HORA = "FORMATO_DATA_COM_HORA";
	

	/**
	 * Needs the transaction key stored by the parent constructor; if buscaChavesTransacoes fails
	 * or the processor has no concatenated keys, the key array is null and nothing is written.
	 */
	public void atualizaBDRelacional(ProcessadorBDRelacional processadorBD, String classeAssociada) throws ExcecaoErroEscrita {
		CSIDebug.println("LogSDIBDRelacional -> atualizaBDRelacional -> inicio", 3);
		
		String[][] chaves = buscaChavesTransacoes(processadorBD);
		
		try {
			if (chaves != null) {
				for (int i=0; i<chaves.length; i++) {
					String stmt = TEMPLATE + classeAssociada;
					// Doubles single quotes in place, on the same arrays that
					// buscaChavesTransacoes took from getChavesObjetos.
					trataCaracteresEspeciais(chaves[i]);
					String linha = GerenciadorTemplateStatement.preencheTemplate(
							ARQUIVO_DE_TEMPLATES, stmt, "?", chaves[i]);
					
					// The getTemplate call only probes for the format entry: if it throws, the
					// date token stays in the statement and only a debug line is written.
					try {
						// 1) Teste para analizar se contem a constante FORMATO_DATA_COM_HORA no template.
						GerenciadorTemplateStatement.getTemplate(ARQUIVO_DE_TEMPLATES,FORMATO_DATA_COM_HORA);

						linha = converteDataToODBCDate(linha,"#DATA_PROCESSAMENTO#", new Data());
					} catch (Exception e) {
						CSIDebug.println("LogSDIRelacional::atualizaBDRelacional::Cosntante FORMATO_DATA_COM_HORA não encontrada!");
					}
					try {
						// A write failure does not stop the loop: the statement goes to the local
						// log file and the next record is tried.
						processadorBD.writeLine(linha);
					} catch (ExcecaoErroEscrita escrita) {
						logaComandoSQLNaoExecutado(linha);
					}
				}
			}
		} catch (Exception e) {
			// Any other exception ends the loop early and is only logged, so the method still
			// returns normally.
			CSIDebug.println(e);
		}
		CSIDebug.println("LogSDIBDRelacional -> atualizaBDRelacional -> fim",3);
	}

	/**
	 * Returns the object keys of records with no logged exception, or null when the processor has
	 * no concatenated keys or any step fails, in which case the transaction is rolled back.
	 */
	private String[][] buscaChavesTransacoes(ProcessadorBDRelacional processadorBD) {
		CSIDebug.println("LogSDIBDRelacional -> buscaChavesTransacoes -> inicio");
		String[][] result = null;

		try {
			// conecta no banco
			FabricaDALEP.getBancoEP().beginTransaction(7);

			CSIDebug.println("LogSDIBDRelacional -> buscaChavesTransacoes -> buscando transacao: " + getChaveTransacao());
			
			// recupera a transacao
			Transacao transacao = FabricaDALEP.getCadastroTransacoes().busca(getChaveTransacao());

			// recupera o conjunto de excecoes
			ConjuntoInformeExcecao conjuntoExcecao = transacao.getInformeExcecao();

			// recupera as excecoes via Enumeration
			Enumeration enumExcecao = conjuntoExcecao.elementos();
			// Parallel lists: each informe's complement, matched later against the processor's
			// concatenated keys, and its message code.
			ArrayList registrosErro = new ArrayList();
			ArrayList codigosErro = new ArrayList();
			CSIDebug.println("LogSDIBDRelacional -> buscaChavesTransacoes -> TOTAL DE REGISTROS COM ERRO = "+conjuntoExcecao.tamanho());
			
			// varre e retorna as excecoes
			while (enumExcecao.hasMoreElements()) {

				// recupera o informe de excecao
				InformeExcecao informe = (InformeExcecao) enumExcecao.nextElement();
				
				registrosErro.add(informe.getComplemento());
				codigosErro.add(informe.getCodigoMensagem());
				
				// Seta que o registro deu erro.
				informe.setInformacoesDetalhe(new String[] { STATUS_REGISTRO_ERRO });
			}
			// Database work ends here; the matching below uses only the lists read above and the
			// processor's keys.
			FabricaDALEP.getBancoEP().commitTransaction();
			
			// Each row starts with one element, the complement, so chavesExcecao[i] and
			// codMsgErro[i] refer to the same exception.
			chavesExcecao = new String[registrosErro.size()][1];
			codMsgErro = new String[codigosErro.size()];
			
			int quantErros = registrosErro.size();
			CSIDebug.println("LogSDIBDRelacional -> buscaChavesTransacoes -> TOTAL DE REGISTROS COM ERRO NO BLOCO = "+quantErros);
			
			for (int i=0; i<quantErros; i++) {
				chavesExcecao[i][0] = (String) registrosErro.get(i);
				codMsgErro[i] = (String) codigosErro.get(i);
			}
			
			// Both arrays are read by the same index i, so the i-th concatenated key must belong
			// to the i-th row of object keys.
			String[] chaves = processadorBD.getChavesConcatenadas();
			String[][] chavesObjetos = processadorBD.getChavesObjetos();
			
			if (chaves != null) {
				ArrayList resultTemp = new ArrayList();
				CSIDebug.println("LogSDIBDRelacional -> buscaChavesTransacoes -> REGISTROS QUE ESTAO OK:");
				for (int i=0; i<chaves.length; i++) {
					boolean incluiChave = true;

					CSIDebug.println("LogSDIBDRelacional -> buscaChavesTransacoes -> chaves[i] = ["+chaves[i]+"]");
					
					// Linear search over every failed key: with n records and m exceptions this
					// takes up to n*m comparisons.
					for (int j=0; j<chavesExcecao.length; j++) {
						CSIDebug.println("LogSDIBDRelacional -> buscaChavesTransacoes -> chavesExcecao[j][0] = ["+chavesExcecao[j][0]+"]");
						if (chaves[i].equals(chavesExcecao[j][0])) {
							incluiChave = false;
							break;
						}
					}
					if (!incluiChave) {
						CSIDebug.println("LogSDIBDRelacional -> buscaChavesTransacoes -> chave registro com erro: "+chaves[i]);
						// Substitui a chave concatenada do registro com erro pelas chaves do seu objeto.
						
						for (int k=0; k<chavesExcecao.length; k++) {
							// The matching row is overwritten at its own position, keeping
							// codMsgErro aligned: if exception 0 has a complement equal to
							// chaves[3], chavesExcecao[0] becomes chavesObjetos[3] while
							// codMsgErro[0] is unchanged.
							if (chavesExcecao[k][0].equals(chaves[i])) {
								chavesExcecao[k] = chavesObjetos[i];
								break;
							}
						}
					} else {
						CSIDebug.println("LogSDIBDRelacional -> buscaChavesTransacoes -> chave registro ok: "+chaves[i]);
						// Record with no exception: its object keys go to the result for the
						// success template.
						resultTemp.add(chavesObjetos[i]);
					}
				}
				result = new String[resultTemp.size()][];
				for (int i=0; i<resultTemp.size(); i++) {
					result[i] = (String[]) resultTemp.get(i);
				}
			}
		} catch (Exception excec) {
			CSIDebug.println(excec);
			try {
				// A rollback failure is ignored; result stays null.
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {}
		}
		CSIDebug.println("LogSDIBDRelacional -> buscaChavesTransacoes -> fim");
		
		return result;
	}

	/**
	 * Uses chavesExcecao and codMsgErro left by the last buscaChavesTransacoes call, so it writes
	 * nothing until atualizaBDRelacional has run; rows never matched to a record keep only the
	 * complement as their single value.
	 */
	public void atualizaErrosBDRelacional(ProcessadorBDRelacional processadorBD, String classeAssociada) throws ExcecaoErroEscrita {
		CSIDebug.println("LogSDIBDRelacional -> atualizaErrosBDRelacional -> inicio");
		
		try {
			if (chavesExcecao != null) {
				boolean atualizaDescrErro = false;
				try {
					// Boolean.valueOf yields true only for the text true in any letter case; a
					// missing entry leaves the description update off.
					atualizaDescrErro = Boolean.valueOf(ConfiguracoesEntradaSDI.getDescricao(ATUALIZA_DESCR_ERRO_REG)).booleanValue();
				} catch (ExcecaoObjetoInexistente inexistente) {}
				
				for (int i=0; i<chavesExcecao.length; i++) {
					String stmt = TEMPLATE_ERRO + classeAssociada;
					String[] valores =  chavesExcecao[i];
					// Escapes quotes in place, on the rows stored in chavesExcecao.
					trataCaracteresEspeciais(valores);
					String linha = GerenciadorTemplateStatement.preencheTemplate(
							ARQUIVO_DE_TEMPLATES, stmt, "?", valores);
					
					try {
						// 1) Teste para analizar se contem a constante FORMATO_DATA_COM_HORA no template.
						GerenciadorTemplateStatement.getTemplate(ARQUIVO_DE_TEMPLATES,FORMATO_DATA_COM_HORA);

						linha = converteDataToODBCDate(linha,"#DATA_PROCESSAMENTO#", new Data());
					} catch (Exception e) {
						CSIDebug.println("LogSDIRelacional::atualizaBDRelacional::Constante FORMATO_DATA_COM_HORA não encontrada!");
					}

					if (atualizaDescrErro) {
						// codMsgErro[i] holds the message code for this same row, kept aligned by
						// buscaChavesTransacoes.
						linha = insereColunaDescrErro(linha, codMsgErro[i]);
					}
					
					try {
						processadorBD.writeLine(linha);
					} catch (ExcecaoErroEscrita escrita) {
						logaComandoSQLNaoExecutado(linha);
					}
				}
			}
		}
		catch (Exception e) {
			CSIDebug.println(e);
		}
		CSIDebug.println("LogSDIBDRelacional -> atualizaErrosBDRelacional -> fim");
	}

	/**
	 * Adds a SET assignment before WHERE: "UPDATE T SET S = 'ER' WHERE ID = 5" with column DESC
	 * and description Falha gives "UPDATE T SET S = 'ER', DESC = 'Falha' WHERE ID = 5"; the
	 * character just before WHERE is dropped and replaced by the inserted text, which ends in a
	 * space.
	 */
	private String insereColunaDescrErro(String comandoSQL, String codigoMsgErro) {
		if (comandoSQL !=  null && codigoMsgErro != null) {
			
			String colunaDescrErro = null;
			try {
				colunaDescrErro = ConfiguracoesEntradaSDI.getDescricao(NOME_COLUNA_DESCR_ERRO_REG);
			} catch (ExcecaoObjetoInexistente inexistente) {}

			// Quotes in the description become spaces instead of being doubled as key values are.
			String descricaoErro = Mensagens.getDescricao(codigoMsgErro);
			// Deve ser retirado os caracteres de aspas simples, para que
			// não quebre o comando SQL.
			descricaoErro = descricaoErro.replace('\'',' ');
			if (colunaDescrErro != null) {
				// The uppercase copy is used only to find WHERE in any letter case; the cut is
				// applied to the original text.
				String novoComandoSQL = comandoSQL.toUpperCase();
				comandoSQL = comandoSQL.substring(0,novoComandoSQL.indexOf("WHERE")-1)+
							 ", "+colunaDescrErro+" = '"+descricaoErro+"' "+
					 		 comandoSQL.substring(novoComandoSQL.indexOf("WHERE"));
			}
		}
		return comandoSQL;
	}

	/**
	 * Appends to a fixed file under p2k/bin at the file system root, opened in append mode; an
	 * IOException is printed and swallowed so the caller's loop continues.
	 */
	private void  logaComandoSQLNaoExecutado(String sql) {
			try {
				String nomeArqLog = File.separator + "p2k" + File.separator + "bin" + File.separator + 
									"logImportacaoRelacional.txt";
				FileWriter fw = new FileWriter(nomeArqLog, true);
				
				Data dataAtual = new Data();
				// Date and time parts are joined without zero padding.
				String dataFormatada = dataAtual.getDia()+"/"+dataAtual.getMes()+"/"+dataAtual.getAno();
				String horaFormatada = dataAtual.getHora().getHoras()+":"+dataAtual.getHora().getMinutos()+
									   ":"+dataAtual.getHora().getSegundos();
				
				fw.write("----- ATUALIZACAO DE STATUS DE PROCESSAMENTO COM ERRO EM "+
						  dataFormatada + " - " + horaFormatada + ":" + System.getProperty("line.separator") );
				fw.write(sql + System.getProperty("line.separator") + System.getProperty("line.separator"));
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
				CSIDebug.println(e);
			}
	}

	/**
	 * Doubles every single quote so values can sit inside SQL string literals, for example d'agua
	 * becomes d''agua; values without quotes are left as they are, and the caller's array is
	 * changed in place.
	 */
	private void trataCaracteresEspeciais(String[] valores) {
		for (int j=0; j<valores.length; j++) {
			if (valores[j].indexOf('\'') != -1) {
				StringBuffer sb = new StringBuffer();
				String s = valores[j];
				for (int k=0; k<s.length(); k++) {
					if (s.charAt(k) != '\'') {
						sb.append(s.charAt(k));
					} else {
						sb.append("''");
					}
				}
				valores[j] = sb.toString();
			}
		}
	}
	
	
	 /**
     * LogSDIBDRelacional
     * @param d CSIDal data do processamento
     * @param h CSIDal hora do processamento
     * @param tamBloco tamanho do bloco de dump a ser realizado
     * @param arqLayout nome do arquivo de layout a ser usado
     * @param arqDados nome do arquivo de dados a ser usado
     */
    public LogSDIBDRelacional( Data d, Hora h, int tamBloco, String arqLayout, String arqDados)
                   throws SDIIOException
    {
        // The parent constructor allocates the log transaction identifier and records the
        // transaction; failures there are only logged, so the transaction key may be left unset.
        super(d, h, tamBloco, arqLayout, arqDados);
    }

    /**
     * LogSDIBDRelacional
     * @param d CSIDal data do processamento
     * @param h CSIDal hora do processamento
     * @param tamBloco tamanho do bloco de dump a ser realizado
     * @param arqLayout nome do arquivo de layout a ser usado
     * @param arqDados nome do arquivo de dados a ser usado
     * @param io se está no Input ou no Output do SDI
     */
    public LogSDIBDRelacional( Data d, Hora h, int tamBloco, String arqLayout, String arqDados, boolean io)
                   throws SDIIOException
    {
		// With io true the parent records a layout input processing transaction; with false, an
		// output error log transaction without the data file name.
		super(d, h, tamBloco, arqLayout, arqDados, io);

	}
	    
    /**
     * Substitui o token do comando pela data dataCSI formatada
     * conforme o template FORMATO_DATA_COM_HORA.
     */
    public String converteDataToODBCDate(String comando, String token, Data dataCSI) throws ExcecaoErroCAD
	{
    	// Stays null if filling either template throws ExcecaoLocal, and null is then returned.
    	String resposta = null;
		try
		{
			//Extrair todos os campos da Data
			int dia = dataCSI.getDia();
			int mes = dataCSI.getMes();
			int ano = dataCSI.getAno();
			// Time parts stay zero when the date carries no time.
			int hora = 0;
			int min  = 0;
			int seg  = 0;
			if ( dataCSI.getHora() != null )
			{
				hora = dataCSI.getHora().getHoras();
				min  = dataCSI.getHora().getMinutos();
				seg  = dataCSI.getHora().getSegundos();
			}
			
			
			// Recuperar o template do formato de data/hora
			String[] parametrosDataHora = new String[6];
			// The six values fill the ? marks of FORMATO_DATA_COM_HORA in the order day, month,
			// year, hour, minute, second, as unpadded numbers.
			parametrosDataHora[0] = String.valueOf(dia);
			parametrosDataHora[1] = String.valueOf(mes);
			parametrosDataHora[2] = String.valueOf(ano);
			parametrosDataHora[3] = String.valueOf(hora);
			parametrosDataHora[4] = String.valueOf(min);
			parametrosDataHora[5] = String.valueOf(seg);
			String parametroDataFormatado = GerenciadorTemplateStatement.preencheTemplate("FORMATO_DATA_COM_HORA","?",parametrosDataHora);
		
			CSIDebug.println("ConversorTiposBanco.converteDataToODBCDate()::parametroDataFormatado: "+parametroDataFormatado);
			
			// Replaces the token in the command with the formatted date text.
			resposta = GerenciadorTemplateStatement.preencheTemplateDireto(comando,token,new String[]{parametroDataFormatado});
		}
		catch (ExcecaoLocal e)
		{
			CSIDebug.println("LogSDIRelacional::converteDataToODBCDate::erro na inclusao da data no comando SQL");
			CSIDebug.println(e);
		}
		return resposta;
	}
	
}
