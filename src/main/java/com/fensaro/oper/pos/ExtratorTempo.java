/*
 * Scans a fixed folder tree for debug logs named CSIDebugFile.txt and turns each one into a
 * tab-separated performance summary appended to a resumo.txt in that same folder. Each log is read
 * line by line and every line goes to at most one branch of an if/else chain: per-mic elapsed
 * times, transaction keys, operation start and end, database begin/commit pairs, and the start and
 * end of the plan calculation. All parsing state is local to one file's pass, and start markers
 * must come before their end markers, since each end only subtracts the last start it saw. After
 * the pass, the collected lists are written as labelled sections. Any earlier contents of the
 * target resumo.txt are read first and written back ahead of the new section.
 */
package com.fensaro.oper.pos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 
 * Classe responsavel por varrer e gerar um arquivo para analise de performance da classe de 
 * disparar e processar mic
 * 
 * 
 */
public class ExtratorTempo {
	
	/**
	 * Threshold in milliseconds compared with each mic's logged time; lines above it are copied
	 * whole into their own section.
	 */
	static final int TEMPO_FORA_NORMAL = 3000;
	
	/**
	 * Threshold compared with the millisecond gap between a database begin and its commit.
	 * Timestamps have one-second resolution, so gaps come in steps of 1000 and only gaps of two
	 * seconds or more pass.
	 */
	static final int TEMPO_BANCO_FORA_NORMAL = 1000;
	
	/**
	 * Metodo responsavel pela leitura e escrita do arquivo 
	 */
	public static void leituraArquivo(){
		// Output folder; it is also the root searched for logs, since curdir starts at the same
		// path.
		File pastaOrigem = new File("C:\\temp\\");
		File curdir = new File("C:\\temp\\");
		ArrayList colecaoArquivos = new ArrayList();
		// Fills colecaoArquivos depth-first before any file is read, so files are processed in the
		// order File.list returns them.
		listContent(curdir, colecaoArquivos);
		Iterator iteratorArquivos = colecaoArquivos.iterator();
		// Markers used to split log lines. Every test below uses indexOf(...) > 0, so a marker
		// sitting at the very start of a line is not recognised.
		String separadorMic = "Classe ->", separadorComponente = " Componente:";
		String separadorChaveTransacao = "chaveTransacao = ";
		String separadorContadorEvento = "setContadorEventoTransacao";
		String separadorTeclaRecebida = "Tecla recebida:";
		String separadorImpressoraAcionada = "EM SET INDICADOR POS COMANDO GIF";
		String separadorBegin = "AcessoBancoGenerico::beginTransaction-inicio",separadorCommit = "AcessoBancoGenerico::commitTransaction-fim" ;
		String separadorTabela = "//p2k//sp//database//main//";
		String separadorDisponivel = "Componente :: eventoOcorrido() :: Estado atual - DISPONIVEL";
		String separadorVersao = "StartupPDV::inicializa() -> versao =";
		
		// Each file is handled inside its own try block, so an exception while parsing one log
		// prints a message and the loop moves on to the next file.
		while(iteratorArquivos.hasNext()){
			try {
				ArrayList resposta = new ArrayList();
				curdir = (File)iteratorArquivos.next();
				System.out.println(new StringBuffer().append("Leu o arquivo : ").append(curdir.getAbsolutePath()).toString());
				FileReader arq = new FileReader(curdir.getAbsoluteFile());
				BufferedReader lerArq = new BufferedReader(arq);	
				String linha = lerArq.readLine(); // lê a primeira linha
				String[] linhaDividida = null;
				String[] linhaTempo = null; 
				long tempo = 0;	
				String[] linhaMic = null;
				String mic = "";
				String[] linhaSeparada = null;
				// Kept as text because it is copied straight from the log. It is reset to "0"
				// after each recorded receive operation.
				String contadorEventoTransacao = "0";
				boolean teclaDigitada = false;
				boolean impressora = false;
				long tempoBancoInicial = 0;
				long tempoBancoFinal = 0;
				ArrayList colecaoAcessoBanco = new ArrayList();
				String chaveTransacao = "", chaveTransacaoArquivo ="";
				// Maps a mic name to a list of String[2] entries holding {"date time", elapsed
				// ms}, in log order.
				Hashtable hashMic = new Hashtable();
				ArrayList colecaoTemposMic = null;
				String versao = "";
				// Maps a mic name to the raw log lines whose time exceeded TEMPO_FORA_NORMAL.
				Hashtable hashMicsMaioresTempos = new Hashtable();
				ArrayList colecaoMicsMaioresTempos = null;
				ArrayList colecaoMicDespresadas = new ArrayList();
				colecaoMicDespresadas.add("MicAutorizacao");
				colecaoMicDespresadas.add("MicImprimeCupomTroca");
				colecaoMicDespresadas.add("MicExibeTelaAdesaoSeguro");
				colecaoMicDespresadas.add("MicFinalizaCNFOuComprovante");
				colecaoMicDespresadas.add("MicPreparaEventoRecebimento");
				colecaoMicDespresadas.add("MicAutorizacaoPapaFila");
				colecaoMicDespresadas.add("MicImprimeCupomPPB");
				colecaoMicDespresadas.add("MicVoltaCancelamentoTEF");
				colecaoMicDespresadas.add("MicExibeTotal");
				colecaoMicDespresadas.add("MicExibeRespostaAutorizadorExterno");
				colecaoMicDespresadas.add("MicFinalizacaoCupomVenda");
				colecaoMicDespresadas.add("MicConfirmaGerarPendencia");
				colecaoMicDespresadas.add("MicSolicitaVendedor");
				colecaoMicDespresadas.add("MicSolicitaDataNascimento");
				colecaoMicDespresadas.add("MicImprimeCupomNaoFiscalCreditoDigital");
				colecaoMicDespresadas.add("MicValidaImpressoraFiscal");
				colecaoMicDespresadas.add("MicEsperaFechamentoGaveta");
				colecaoMicDespresadas.add("MicAutorizacao");
				colecaoMicDespresadas.add("MicSolicitaVendedorCompraProtegida");
				colecaoMicDespresadas.add("MicEmissaoExtratoBoleto");
				colecaoMicDespresadas.add("MicSolicitaDDDTelefonePin");
				colecaoMicDespresadas.add("MicLeituraIdClienteAutorizacaoExterna");
				colecaoMicDespresadas.add("MicSolicitaCpfCgcFisco");
				colecaoMicDespresadas.add("MicExibeTelaDisponivel");
				colecaoMicDespresadas.add("MicValorDesconto");

				ArrayList colecaoTempoCalculoParcelas = new ArrayList();
				// The plan calculation start doubles as a flag: 0 means no calculation is open.
				// That is why the start branch requires 0 and the end branch requires a value
				// above 0.
				long tempoCalculoParcelasPlanoInicial = 0, tempoCalculoParcelasPlanoFinal = 0,qtdPlanosMontados =0;
				int qtdPlanosProcessados =0;
				
				ArrayList colecaoMicOperacao = new ArrayList();
				
				int count = 0;
				String[] tempos = null;
				long tempoAcumulado = 0;
				boolean possuiRecebimento = false;
				long tempoInicial = 0;
				long tempoFinal = 0;
				
				// Branch order matters because of the else-if chain. A line carrying " Tempo -> "
				// is always treated as a mic timing, even if it also holds another marker.
				while ((linha != null)){
					
					// procurar por array do tempo da mic
					if(linha.indexOf(" Tempo -> ")>0){
						
						linhaDividida = linha.split(" Tempo -> ");
						
						// Takes the first space-separated token after the marker as the time. For
						// example, "... Tempo -> 250 ms" gives 250.
						linhaTempo = linhaDividida[1].split(" ");
						
						// The mic name is the text after "Classe ->" on the left of the time
						// marker. The steps below drop the package prefix, brackets and spaces, so
						// "[com.fensaro.oper.pos.MicX]" becomes "MicX".
						linhaMic = linhaDividida[0].split(separadorMic); // tendo a mic a ser processada
						mic = linhaMic[1];
						mic = mic.replaceAll("com.fensaro.oper.pos.","");
						mic = mic.replace('[',' ');
						mic = mic.replaceAll(" ","");
						mic = mic.replaceAll("]","");
						linhaSeparada = linhaMic[0].split(separadorComponente); 
						tempo = new Long(linhaTempo[0]).longValue();	
						tempoAcumulado+=tempo;
						
						// Marks that the current operation contains a receive. Only such
						// operations are written to the operations list when
						// MicExibeTelaDisponivel closes them.
						if(mic.equals("MicInicioRecebimento")){
							possuiRecebimento = true;
						}
						
						String[] teste = null; 
						// Replaces '[' with '#' and keeps the second-to-last piece. That is the
						// bracketed group just before the final '[', which must hold "date time"
						// separated by one space.
						teste = linha.split(separadorBegin)[0].replace('[','#').split("#");
						String temp = teste[teste.length-2]; // Esse é o array que deve ser considerado para obter a Data/Hora
						temp = temp.replaceAll("]","");
						teste = temp.split(" ");   // pegando data e a hora
						String dataString = teste[0];
						String horaString = teste[1];
						// MicExibeTelaDisponivel closes an operation. Its timestamp becomes
						// tempoFinal, and the start is the tempoInicial set by the latest
						// DISPONIVEL state line.
						if (mic.equals("MicExibeTelaDisponivel")) {
							teste = dataString.split("/"); //Pegando dia, mes e ano
							int dia = Integer.parseInt(teste[0]); //Dia
							int mes = Integer.parseInt(teste[1]);//Mes
							int ano = Integer.parseInt(teste[2]); //Ano
							teste  = horaString.split(":");
							int horaInt = Integer.parseInt(teste[0]); //Horas
							int min = Integer.parseInt(teste[1]);//Minutos
							int seg = Integer.parseInt(teste[2]);//Segundos
							try{
								tempoFinal = new Data(dia,mes,ano,new Hora(horaInt,min,seg)).valorMilissegundos();
							}catch(Exception e){
								System.out.println("nao conseguiu criar a data");
							}
							// Counts every closing mic, including operations without a receive, so
							// the reported operation count can be larger than the number of listed
							// rows.
							count++;
							
							if (possuiRecebimento) {
								// Converts the millisecond difference into a Hora and prints its
								// hours, minutes and seconds, each passed to completeStringZERO
								// with width 2.
								Hora hora = new Data(tempoFinal-tempoInicial).getHora();
								try{
									colecaoMicOperacao.add(new StringBuffer().append(StringUtil.completeStringZERO(new StringBuffer().append(hora.getHoras()).append("").toString(),2))
											.append(":").append(StringUtil.completeStringZERO(new StringBuffer().append(hora.getMinutos()).append("").toString(),2))
											.append(":").append(StringUtil.completeStringZERO(new StringBuffer().append(hora.getSegundos()).append("").toString(),2))
											.append("\t").append(chaveTransacao)
											.append("\t").append(horaInt)
											.append("\t").append(FormatadorDataHora.formataData(new Data(tempoInicial),"dd/mm/aaaa hh:mm:ss"))
											.append("\t").append(FormatadorDataHora.formataData(new Data(tempoFinal),"dd/mm/aaaa hh:mm:ss"))
											.append("\t").append(contadorEventoTransacao).toString());	
								}catch(ExcecaoDadoInvalido e){
									System.out.println("erro na geracao da data");
								}
								// Clears the per-operation state so the next receive operation
								// starts fresh, including the transaction key, which may then be
								// captured again.
								tempoAcumulado = 0;
								possuiRecebimento = false;
								contadorEventoTransacao = "0";//Resetando
								tempoInicial = 0;
								tempoFinal = 0;
								chaveTransacao ="";
							} else {
								tempoAcumulado = 0;
							}
						}
						if (hashMic.containsKey(mic)){
							colecaoTemposMic = (ArrayList)hashMic.get(mic);
						}else{
							colecaoTemposMic = new ArrayList();
						}
						
						tempos = new String[2];
						// Stored as "date time" so the hour can be recovered later when the
						// per-hour section splits this text on the space and on ':'.
						tempos[0] = new StringBuffer().append(dataString).append(" ").append(horaString).toString();   // retirar a data do array onde tem tempo de mic
						tempos[1] = new StringBuffer().append(tempo).append("").toString();
						colecaoTemposMic.add(tempos);
						hashMic.put(mic,colecaoTemposMic);
						
						
						if (tempo > TEMPO_FORA_NORMAL) {
							if (hashMicsMaioresTempos.containsKey(mic)){
								colecaoMicsMaioresTempos = (ArrayList)hashMicsMaioresTempos.get(mic);
							}else{
								colecaoMicsMaioresTempos = new ArrayList();
							}
							colecaoMicsMaioresTempos.add(linha);
							hashMicsMaioresTempos.put(mic,colecaoMicsMaioresTempos);
						}
						// These flags are cleared after every mic timing line and set by the
						// key-press and printer-command lines further down.
						teclaDigitada = false;
						impressora = false;
					}else if (linha.indexOf(separadorChaveTransacao)>0 && chaveTransacao.equals("")){//se houver a chave transacao - 
						linhaDividida = linha.split(separadorChaveTransacao);
						chaveTransacao = linhaDividida[1];
						if (chaveTransacao.equals("null")){
							chaveTransacao = "";
						} else {
							// chaveTransacaoArquivo is never cleared, so it ends up holding the
							// last non-null key seen in the file and is later used to name the
							// output file.
							chaveTransacaoArquivo = new String (chaveTransacao);
						}
					}else if(linha.indexOf(separadorDisponivel)>0){
						// Splitting on the begin marker keeps only the part before it, or the
						// whole line if the marker is absent. The 19 characters after the last '['
						// are read as "dd/mm/aaaa hh:mm:ss", so "... 14:07:09" yields hora 14, min
						// 7, seg 9.
						int indiceInicial = linha.split(separadorBegin)[0].lastIndexOf('[')+1;
						int indiceFinal = indiceInicial + 19;
						String temp = linha.substring(indiceInicial,indiceFinal);
						linhaSeparada = temp.split(" ");
						String dataString = linhaSeparada[0];
						String horaString = linhaSeparada[1];
						linhaSeparada = dataString.split("/");
						int dia = Integer.parseInt(linhaSeparada[0]);
						int mes = Integer.parseInt(linhaSeparada[1]);
						int ano = Integer.parseInt(linhaSeparada[2]);
						linhaSeparada = horaString.split(":");
						int hora = Integer.parseInt(linhaSeparada[0]);
						int min = Integer.parseInt(linhaSeparada[1]);
						int seg = Integer.parseInt(linhaSeparada[2]);
						try{
							// Overwritten by every DISPONIVEL line, so an operation's start is the
							// most recent available-state line before its closing mic.
							tempoInicial = new Data(dia,mes,ano,new Hora(hora,min,seg)).valorMilissegundos();
						}catch(Exception e){
							System.out.println("nao conseguiu criar a data");
						}	
					// encontra inicio do acesso ao banco
					}else if (linha.indexOf(separadorBegin)>0){
						int indiceInicial = linha.split(separadorBegin)[0].lastIndexOf('[')+1;
						int indiceFinal = indiceInicial + 19;
						String temp = linha.substring(indiceInicial,indiceFinal);
						linhaSeparada = temp.split(" ");
						String dataString = linhaSeparada[0];
						String horaString = linhaSeparada[1];
						linhaSeparada = dataString.split("/");
						int dia = Integer.parseInt(linhaSeparada[0]);
						int mes = Integer.parseInt(linhaSeparada[1]);
						int ano = Integer.parseInt(linhaSeparada[2]);
						linhaSeparada = horaString.split(":");
						int hora = Integer.parseInt(linhaSeparada[0]);
						int min = Integer.parseInt(linhaSeparada[1]);
						int seg = Integer.parseInt(linhaSeparada[2]);
						try{
							// Not reset after a commit. A commit with no new begin is measured
							// against the previous begin.
							tempoBancoInicial = new Data(dia,mes,ano,new Hora(hora,min,seg)).valorMilissegundos();
						}catch(Exception e){
							System.out.println("nao conseguiu criar a data");
						}
					}else if(linha.indexOf(separadorCommit)>0){
						String[] teste = null;
						// The table name is the text after the database path marker, with ')'
						// turned into a space. A commit line without that path makes the index [1]
						// throw, which abandons the rest of the file.
						linhaDividida = linha.split(separadorTabela);
						String bancoAcessado = linhaDividida[1].replace(')',' ');
						int indiceInicial = linha.split(separadorBegin)[0].lastIndexOf('[')+1;
						int indiceFinal = indiceInicial + 19;
						String temp = linha.substring(indiceInicial,indiceFinal);
						teste = temp.split(" ");
						String dataString = teste[0];
						String horaString = teste[1];
						teste = dataString.split("/");
						int dia = Integer.parseInt(teste[0]);
						int mes = Integer.parseInt(teste[1]);
						int ano = Integer.parseInt(teste[2]);
						teste = horaString.split(":");
						int horaInt = Integer.parseInt(teste[0]);
						int min = Integer.parseInt(teste[1]);
						int seg = Integer.parseInt(teste[2]);
						try{
							tempoBancoFinal = new Data(dia,mes,ano,new Hora(horaInt,min,seg)).valorMilissegundos();
						}catch(Exception e){
							System.out.println("nao conseguiu criar a data");
						}
						// For example, a begin at 10:00:01 and a commit at 10:00:03 give 2000 >
						// 1000 and are listed. A one-second gap gives exactly 1000 and is not.
						if (tempoBancoFinal-tempoBancoInicial > TEMPO_BANCO_FORA_NORMAL){
							Hora hora = new Data(tempoBancoFinal-tempoBancoInicial).getHora();
								try{
									colecaoAcessoBanco.add(new StringBuffer().append(StringUtil.completeStringZERO(new StringBuffer().append(hora.getHoras()).append("").toString(),2))
											.append(":").append(StringUtil.completeStringZERO(new StringBuffer().append(hora.getMinutos()).append("").toString(),2))
											.append(":").append(StringUtil.completeStringZERO(new StringBuffer().append(hora.getSegundos()).append("").toString(),2))
											.append("\t").append(horaInt)
											.append("\t").append(FormatadorDataHora.formataData(new Data(tempoBancoInicial),"dd/mm/aaaa hh:mm:ss"))
											.append("\t").append(FormatadorDataHora.formataData(new Data(tempoBancoFinal),"dd/mm/aaaa hh:mm:ss"))
											.append("\t").append(bancoAcessado).toString());	
								}catch(ExcecaoDadoInvalido e){
									System.out.println("erro na geracao da data");
								}
						}
					}else if (linha.indexOf(separadorContadorEvento)>0 && !possuiRecebimento){
						linhaDividida = linha.split(" = ");
						contadorEventoTransacao = linhaDividida[1];
					}else if(linha.indexOf(separadorTeclaRecebida)>0){
						teclaDigitada = true;
					}else if(linha.indexOf(separadorImpressoraAcionada)>0){
						impressora = true;
					}else if(linha.indexOf(separadorVersao)>0){
						linhaDividida = linha.split(" = ");
						versao = linhaDividida[1];	
					} else if (linha.indexOf("MicPreparaEventoRecebimento :: processa :: ###")>0 && tempoCalculoParcelasPlanoInicial == 0){
						int indiceInicial = linha.split(separadorBegin)[0].lastIndexOf('[')+1;
						int indiceFinal = indiceInicial + 19;
						String temp = linha.substring(indiceInicial,indiceFinal);
						linhaSeparada = temp.split(" ");
						String dataString = linhaSeparada[0];
						String horaString = linhaSeparada[1];
						linhaSeparada = dataString.split("/");
						int dia = Integer.parseInt(linhaSeparada[0]);
						int mes = Integer.parseInt(linhaSeparada[1]);
						int ano = Integer.parseInt(linhaSeparada[2]);
						linhaSeparada = horaString.split(":");
						int hora = Integer.parseInt(linhaSeparada[0]);
						int min = Integer.parseInt(linhaSeparada[1]);
						int seg = Integer.parseInt(linhaSeparada[2]);
						try{
							tempoCalculoParcelasPlanoInicial = new Data(dia,mes,ano,new Hora(hora,min,seg)).valorMilissegundos();
						}catch(Exception e){
							System.out.println("nao conseguiu criar a data");
						}
						
					} else if (linha.indexOf("buscaPlanosPorColecaoChaves_wrapper()::Planos pelo indice:")>0){
						// Skips 59 characters: the 58-character marker plus one more, which the
						// code assumes is a space. The rest of the line must be a plain integer,
						// or parseInt throws.
						String temp = linha.substring(linha.indexOf("buscaPlanosPorColecaoChaves_wrapper()::Planos pelo indice:")+59);
						qtdPlanosMontados = Integer.parseInt(temp);
					} else if(linha.indexOf("MicPreparaEventoRecebimento :: O PLANO FOI ADICIONADO AO CONJUNTO COM SUCESSO")>0){
						qtdPlanosProcessados++;
					} else if (linha.indexOf("MicPreparaEventoRecebimento :: processa :: tamanho dos eventos ::")>0 && tempoCalculoParcelasPlanoInicial > 0){
						int indiceInicial = linha.split(separadorBegin)[0].lastIndexOf('[')+1;
						int indiceFinal = indiceInicial + 19;
						String temp = linha.substring(indiceInicial,indiceFinal);
						linhaSeparada = temp.split(" ");
						String dataString = linhaSeparada[0];
						String horaString = linhaSeparada[1];
						linhaSeparada = dataString.split("/");
						int dia = Integer.parseInt(linhaSeparada[0]);
						int mes = Integer.parseInt(linhaSeparada[1]);
						int ano = Integer.parseInt(linhaSeparada[2]);
						linhaSeparada = horaString.split(":");
						int hora = Integer.parseInt(linhaSeparada[0]);
						int min = Integer.parseInt(linhaSeparada[1]);
						int seg = Integer.parseInt(linhaSeparada[2]);
						try{
							tempoCalculoParcelasPlanoFinal = new Data(dia,mes,ano,new Hora(hora,min,seg)).valorMilissegundos();
						}catch(Exception e){
							System.out.println("nao conseguiu criar a data");
						}
						// The gap is computed even when it will not be listed. Only gaps above
						// 1000 ms, meaning two or more whole seconds, are added.
						Hora diferencaHora = new Data(tempoCalculoParcelasPlanoFinal-tempoCalculoParcelasPlanoInicial).getHora();
						try{
							if (new Data(tempoCalculoParcelasPlanoFinal-tempoCalculoParcelasPlanoInicial).valorMilissegundos() > 1000){
								colecaoTempoCalculoParcelas.add(new StringBuffer().append(StringUtil.completeStringZERO(new StringBuffer().append(diferencaHora.getHoras()).append("").toString(),2))
										.append(":").append(StringUtil.completeStringZERO(new StringBuffer().append(diferencaHora.getMinutos()).append("").toString(),2))
										.append(":").append(StringUtil.completeStringZERO(new StringBuffer().append(diferencaHora.getSegundos()).append("").toString(),2))
										.append("\t").append(hora)
										.append("\t").append(FormatadorDataHora.formataData(new Data(tempoCalculoParcelasPlanoInicial),"dd/mm/aaaa hh:mm:ss"))
										.append("\t").append(FormatadorDataHora.formataData(new Data(tempoCalculoParcelasPlanoFinal),"dd/mm/aaaa hh:mm:ss"))
										.append("\t").append(qtdPlanosMontados)
										.append("\t").append(qtdPlanosProcessados).toString());
							}
						}catch(ExcecaoDadoInvalido e){
							System.out.println("erro na geracao da data");
						}
						// Resets the start and both plan counters, so the next start marker opens
						// a new measurement and the counts refer to one calculation only.
						tempoCalculoParcelasPlanoInicial = 0;
						tempoCalculoParcelasPlanoFinal = 0;
						qtdPlanosMontados= 0;
						qtdPlanosProcessados = 0;
					}
					linha = lerArq.readLine(); // lê da segunda até a última linha
				}			
				// Closes only this file's reader; the summary sections are then built from the
				// collections filled above.
				arq.close();				

				resposta.add("x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-");
				resposta.add(new StringBuffer().append("Versao do PDV : ").append(versao).toString());
				resposta.add("x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-x-");
				resposta.add(new StringBuffer().append("Quantidade de operacoes :: ").append(count).toString());
				System.out.println(new StringBuffer().append("Quantidade de operacoes :: ").append(count).toString());
				resposta.add("contador\ttempo gasto\tchaveTransacao\tHora\tData Inicial\tData Final\tItens");
				// Rows are numbered from 001 with completeStringZERO width 3, followed by the
				// preformatted operation text.
				for(int n = 0;n<colecaoMicOperacao.size();n++){
					resposta.add(new StringBuffer().append(StringUtil.completeStringZERO(new StringBuffer().append(n+1).append("").toString(),3))
							.append("\t").append(colecaoMicOperacao.get(n)).toString());
				}
				resposta.add("");
				resposta.add("------------------------ Inicio do acesso a Banco com tempo maior do que "+TEMPO_BANCO_FORA_NORMAL+" segundos --------------------------------");
				for(int n = 0;n<colecaoAcessoBanco.size();n++){
					resposta.add(colecaoAcessoBanco.get(n));
				}
				resposta.add("------------------------ Final do acesso a Banco com tempo maior do que "+TEMPO_BANCO_FORA_NORMAL+" segundos --------------------------------");
				resposta.add("");
				resposta.add("------------------------ Inicio do calculo da tela de planos e eventos --------------------------------");
				resposta.add("tempo gasto\thora\tdata inicial\thora inicial\tdata final\thora final\tqtd planos");
				for(int n = 0;n<colecaoTempoCalculoParcelas.size();n++){
					resposta.add(colecaoTempoCalculoParcelas.get(n));
				}
				resposta.add("------------------------ Final do calculo da tela de planos e eventos --------------------------------");

				resposta.add("");
				resposta.add("------------------------ Inicio das Mic's com tempo maior do que "+TEMPO_FORA_NORMAL+" milissegundos --------------------------------");
				// Mics come out in Hashtable key order, which is unspecified. Lines within one mic
				// keep their log order.
				Enumeration enumMaioresTempos = hashMicsMaioresTempos.keys();
				while (enumMaioresTempos.hasMoreElements()){
					mic = (String)enumMaioresTempos.nextElement();
					colecaoMicsMaioresTempos = (ArrayList)hashMicsMaioresTempos.get(mic);
					Iterator itMaioresTempos = colecaoMicsMaioresTempos.iterator();
					while(itMaioresTempos.hasNext()){
						resposta.add((String)itMaioresTempos.next());
					}	
				}
				resposta.add("------------------------ Final das Mic's com tempo maior do que "+TEMPO_FORA_NORMAL+" milissegundos --------------------------------");
				resposta.add("");
				resposta.add("------------------------ Inicio dos tempos das Mic's separado por hora --------------------------------");
				String[] temp = null;
				linha = "";
				String horaString = "";
				Enumeration enumeration = hashMic.keys();
				ArrayList colecaoOrdenada = new ArrayList();
				while (enumeration.hasMoreElements()){
					mic = (String)enumeration.nextElement();
					colecaoOrdenada.add(mic);
				}
				// Mic names are sorted in natural String order so both per-mic sections list mics
				// alphabetically.
				Object[] teste = colecaoOrdenada.toArray();
				Arrays.sort(teste);
				colecaoOrdenada = new ArrayList(Arrays.asList(teste));
				resposta.add("Data\thora\tMic\tMedia\tTempos");
				Iterator iteratorMicOrdenada = colecaoOrdenada.iterator();
				Iterator iterator = null;
				while (iteratorMicOrdenada.hasNext()){
					mic = (String)iteratorMicOrdenada.next();
					colecaoTemposMic = (ArrayList)hashMic.get(mic);
					if (colecaoTemposMic.size() > 0) {
						iterator = colecaoTemposMic.iterator();	
						int horaAnterior = -1;
						linha = "";
						// Consecutive entries in the same hour are merged into one row, and a
						// change of hour starts a new one. For example, 100 ms and 120 ms at hour
						// 9 followed by 90 ms at hour 10 give two rows. A later return to hour 9
						// opens a further row, because only the previous entry's hour is compared.
						while(iterator.hasNext()){
							tempos = (String[])iterator.next();
							temp = tempos[0].trim().split(" ")[1].split(":");
							int hora = Integer.parseInt(temp[0]);
							horaString = new StringBuffer().append(hora).append("").toString();
							if (horaAnterior == -1){
								// The empty field between the mic and the first time leaves the
								// "Media" column blank.
								linha = new StringBuffer().append(linha).append(tempos[0]).append("\t").append(horaString).append("\t").append(mic).append("\t").append("\t").append(tempos[1]).toString();
							}else if(hora != horaAnterior){
								resposta.add(linha);
								linha = new StringBuffer().append(tempos[0]).append("\t").append(horaString).append("\t").append(mic).append("\t").append("\t").append(tempos[1]).toString();
							}else{
								linha = new StringBuffer().append(linha).append("\t").append(tempos[1]).toString();
							}
							horaAnterior = hora;
						}
						resposta.add(linha);
					}
				}
				resposta.add("------------------------ Final dos tempos das Mic's separado por hora --------------------------------");
				resposta.add("");
				resposta.add("------------------------ Inicio dos tempos gasto pelas Mic's --------------------------------");
				resposta.add("Mic\tMedia\tTempos");
				iteratorMicOrdenada = colecaoOrdenada.iterator();
				while (iteratorMicOrdenada.hasNext()){
					mic = (String)iteratorMicOrdenada.next();
					colecaoTemposMic = (ArrayList)hashMic.get(mic);
					linha = new StringBuffer().append(mic).append("\t\t").toString();
					for(int n = 0; n<colecaoTemposMic.size();n++){
						tempos = (String[])colecaoTemposMic.get(n);
						linha = new StringBuffer().append(linha).append(tempos[1]).append("\t").toString();
						// Rows are wrapped after index 254, then after every further 254 values.
						// So 300 values give one row of 255 and a second of 45. Exactly 255 values
						// leave a final row with only the mic name.
						if (n != 0 && (n % 254 == 0))
						{
							resposta.add(linha);
							linha = new StringBuffer().append(mic).append("\t\t").toString();
						}
					}
					resposta.add(linha);
				}
				resposta.add("------------------------ Final dos tempos gasto pelas Mic's --------------------------------");
				
				// The file name prefix needs more than three comma-separated fields in the key and
				// is built as field0_field3_field2 with field2 zero-completed to 3. Otherwise it
				// is empty and the output is plain resumo.txt.
				linhaSeparada = chaveTransacaoArquivo.split(",");
				String complementoNomeArquivo = "";
				if( linhaSeparada.length > 3 )
				{
					complementoNomeArquivo = new StringBuffer().append(linhaSeparada[0]).append("_").append(linhaSeparada[3]).append("_").append(StringUtil.completeStringZERO(linhaSeparada[2],3)).append("_").toString();
				}
				
				File file = new File(new StringBuffer().append( pastaOrigem.getAbsoluteFile()).append( "\\" ).append( complementoNomeArquivo ).append( "resumo.txt" ).toString());
				ArrayList colecaoLinhasArquivosExistentes = new ArrayList();
				// The existing file must be read before the FileWriter below opens it, because
				// that writer truncates it. The earlier contents are then written back first, so
				// each log appends one section.
				if( file.exists() )
				{
					FileReader arquivoExistente = new FileReader(file);
					lerArq = new BufferedReader(arquivoExistente);
					linha = lerArq.readLine();
					while (linha!= null){
						colecaoLinhasArquivosExistentes.add(linha);
						linha = lerArq.readLine();
					}
					arquivoExistente.close();
				}

				BufferedWriter writer = new BufferedWriter(new FileWriter(new StringBuffer().append( pastaOrigem.getAbsoluteFile()).append( "\\" ).append( complementoNomeArquivo ).append( "resumo.txt" ).toString()));
				System.out.println(new StringBuffer().append("Arquivo Criado : ").append( pastaOrigem.getAbsolutePath() ).append( "\\" ).append( complementoNomeArquivo ).append( "resumo.txt" ).toString());
				for(int n = 0; n< colecaoLinhasArquivosExistentes.size();n++){
					writer.write((String)colecaoLinhasArquivosExistentes.get(n));
					writer.newLine();
				}
				writer.write("");
				writer.newLine();
				// Each appended section is headed by the full path of the log it came from, which
				// separates results from several logs in one resumo.txt.
				writer.write(new StringBuffer().append("------------------- Arquivo: ").append(curdir.getAbsolutePath()).append(" -------------------").toString());
				writer.newLine();
				writer.write("");
				writer.newLine();
				for(int n = 0; n< resposta.size();n++){
					writer.write((String)resposta.get(n));
					writer.newLine();
				}
				
				writer.flush();
				writer.close();
				System.out.println("");
			} catch (Exception e) {
				System.out.println(e);
				System.out.println("Erro na geracao do arquivo.");
			}
			
		}
		System.out.println("Extrator executado com sucesso");
	}
	
	
	/**
	 * Método Main
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Runs the whole scan and summary in one call, then ends the JVM with status 0, even when
		// individual files failed.
		leituraArquivo();
		System.exit(0);
	}
	
	/**
	 * Metodo que procura pelos arquivos de log dentro das pastas.
	 * @param curDir - pasta raiz para se iniciar a busca
	 * @param colecaoArquivos - colecao preenchida com os arquivos que serao lidos para obter os tempos das mic
	 */
	private static void listContent(File curDir,ArrayList colecaoArquivos) {
		// An exception here prints its stack trace and stops scanning the rest of this directory;
		// the recursion returns normally to its caller.
		try{
			String subpath;
			File subdir;
			if(curDir.isDirectory()){
				  // Recurses into every entry. Subfolders are searched at any depth, and plain
				  // files fall through to the name check below.
				  for(int n = 0;n<curDir.list().length;n++ ){
					subpath = new StringBuffer().append(curDir.getPath()).append(File.separator).append(curDir.list()[n]).toString();
					subdir = new File(subpath);
				    listContent(subdir,colecaoArquivos);
				  }
			}
			// Only exact name matches are collected, so other logs in the tree are ignored.
			if( curDir.isFile() && curDir.getName().equals("CSIDebugFile.txt") ){
				System.out.println(curDir);
				colecaoArquivos.add(curDir);
		   }
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
