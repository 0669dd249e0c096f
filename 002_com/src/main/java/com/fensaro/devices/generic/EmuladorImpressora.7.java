/*
 * Emulates a fiscal printer on top of a non-fiscal printer. Each printed text goes to an emulated
 * fiscal-tape file, then to the underlying printer, then to a command buffer file. Sale totals,
 * item numbers and payment descriptions come from the cmosImp state, which restauraCMOSEmulador
 * can reload from recovered fiscal information. Print-text events are queued under lockCopiaCupom,
 * and a DisparadorDeEventos thread delivers them to the registered listeners. isConectado fills
 * the static infoECF using a temporary instance, and obterInfoECF later returns it.
 */
package com.fensaro.devices.generic;

import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.devices.InfoECF;
import com.fensaro.devices.InformacoesFiscais;
import com.fensaro.devices.IntOuvinteTextoImpressao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class EmuladorImpressora extends ImpressoraFiscal {

    /** Sequencias ESC G para ativar e desativar o negrito */
    private static final String ESTILO_NEGRITO_ATIVA = new String(new byte[]{27, 71, 1});
    private static final String ESTILO_NEGRITO_DESATIVA = new String(new byte[]{27, 71, 0});
    /**
     * Shared by all instances. It is only assigned when isConectado manages to build an InfoECF,
     * so a failed check leaves the value from the last successful one.
     */
    private static InfoECF infoECF = null;
    private CMOSEmuladorImpressora cmosImp;
    private ImpressoraNaoFiscal printer;
    /**
     * Both Vectors are read and changed inside synchronized blocks on lockCopiaCupom, which is
     * also the monitor for the dispatcher's wait/notify.
     */
    private final Vector listaDeOuvintes = new Vector();
    private final Vector listaDeEventos = new Vector();
    private final Object lockCopiaCupom = new Object();
    /**
     * When null, imprimeTextoArquivo records nothing.
     */
    private File mfdEmulada;
    private boolean modoSAT = false;
    /**
     * Defaults to 1 and is changed only by descartarCupomVendaEcologico.
     */
    private int numeroViasImpressaoContingencia = 1;

	public String getMarcaECF() throws ExcecaoErroImpressora {
		
		// With no underlying printer the brand is reported as null instead of failing.
		if(printer == null) return null;
		
		
		return printer.obterMarca();
	}


	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {		
		return null;
	}	
	
	public String getTipoECF() throws ExcecaoErroImpressora {		
		return null;
	}	
	
	public String getDescontoISSQN() throws ExcecaoErroImpressora {		
		return "S";
	}
	
	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {		
		return 1;
	}	
	
	public String getVersaoSoftwareBasicoFormatado() throws ExcecaoErroImpressora {	
		return "01.00.00";
	}		
			
	
	/**
	 * Devolve o objeto infoECF obtido na ultima verificacao de conexao
	 * @return InfoECF pre preenchida
	 */
	protected static InfoECF obterInfoECF(String[] params) {		
		// The params argument is ignored; the result is whatever the last isConectado call stored,
		// possibly null.
		return infoECF;
	}
	
	/**
	 * Verifica se existe conexao com o ECF
	 * 
	 * @param params Deve estar na seguinte ordem: driver e serial
	 * @return true se a conexao for bem sucedida, false em caso caso de erro.
	 */
	protected static boolean isConectado(String[] params) {
		
		String msgDbg = "EmuladorImpressora::isConectado() -> ";
		
		/** Verificar numero de parametros */
		if (params.length < 1) {
			CSIDebug.println(msgDbg + "num. de parametros invalido!");
			return false;
		}
		String driver = params[0];
		
		String serial = null;
		// The serial is optional: with only the driver given it stays null.
		if (params.length > 1)
			serial = params[1];
		
		EmuladorImpressora emulador = null;		
		
		/** Tentar conectar a impressora */			
		try {			
			emulador = new EmuladorImpressora(null, driver, serial);			
			emulador.habilita();
			
			try {				
				// Both identifiers are read from the temporary emulator just enabled above.
				infoECF = new InfoECF(
											"EmuladorImpressora",
											"EmuladorImpressora",
											emulador.getLeituraNumeroCaixa(),
											emulador.getLeituraNumeroSerie()
				);
			}
			catch (ExcecaoErroImpressora e) {				
				// Returning here still runs the finally block, so the temporary emulator is
				// disabled and released on this path too.
				return false;
			}
		}
		catch (Exception e) {			
			CSIDebug.println(msgDbg + "erro abrindo comunicacao com ECF!");
			return false;
		}
		finally {
			// Runs on every path. Errors while releasing are swallowed so they cannot replace the
			// true/false result.
			if (emulador != null) {
				try {
					emulador.desabilita();
					emulador.liberaRecursos();
				}
				catch (Exception e2) { }				
			}			
		}		
		return true;
	}
			
	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo)
			throws ExcecaoErroImpressora {
		// Every File-based MF/MFD/RFD generation overload here fails with the same error code. The
		// String overloads only log, and the PrivateKey overloads return false.
		throw new ExcecaoErroImpressora("PER710");
	}		
	
	public boolean gerarArquivoMF(int crzIni, int crzFim, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("PER710");
	}	
	
	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("PER710");
	}	
	
	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("PER710");
	}		
	
	public boolean gerarArquivoRFD(Data dataInicio, Data dataFim, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("PER710");
	}	
	
	
	
	public void gerarArquivoMFD(Data dataInicio, Data dataFim,
			String arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
	    
		String msgDbg = "EmuladorImpressora::gerarArquivoMFD() -> ";
		CSIDebug.println(msgDbg + "Metodo nao implementado!");
	}

	public void gerarArquivoMFD(int cupomInicial, int cupomFinal,
			String arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		
		
		String msgDbg = "EmuladorImpressora::gerarArquivoMFD() -> ";
		CSIDebug.println(msgDbg + "Metodo nao implementado!");
	}
	
	
	public int getLeituraNumeroCupomInicioDia() throws ExcecaoErroImpressora,
			ExcecaoNaoLocal {
		
		return cmos.getCupomInicioDia();
	}
	
	public void finalizaCNV(String[] linhasImp) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

		// A null or empty array prints nothing and just closes the document. Blank entries are
		// skipped.
		if (linhasImp != null && linhasImp.length > 0) {

			for (int i=0; i<linhasImp.length; i++) {

				if (!linhasImp[i].equals(""))
					imprimeLinhaNaoFiscal(linhasImp[i]);
			}
		}
		
		finalizaCNV();
	}
	
	public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {  		

		// With no payment forms only the closing call runs. valores and mensagens are read at each
		// position of formas, so they must be at least that long. valores is summed over its own
		// full length.
		if (formas != null && formas.length > 0) {

			CSIBigDecimal totalFormas = CSIBigDecimal.ZERO;
			CSIBigDecimal troco = CSIBigDecimal.ZERO;
			
			for (int i=0; i<valores.length; i++) {

				totalFormas = totalFormas.add(valores[i]);
			}

			CSIBigDecimal totalOperacao = CSIBigDecimal.ZERO;
			
			// If the sale total cannot be read it stays zero and the error is logged, so the
			// change becomes the whole payment sum.
			try {
				totalOperacao = cmosImp.getTotalVenda();
			}
			catch (ExcecaoLocal e) {
				CSIDebug.println(e);
			}
			
			imprimeLinhaNaoFiscal(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("ENVRP25"), 
					StringUtil.formatarValor(totalOperacao, 2, ',', '.'), 
					getTamanhoMaximoLinhaTexto()));

			String valoresString = "";

			for (int i=0; i<formas.length; i++) {				

				valoresString = StringUtil.formatarValor(valores[i], 2, ',', '.');
				imprimeLinhaNaoFiscal(StringUtil.justificarDoisCampos(formas[i], valoresString, getTamanhoMaximoLinhaTexto()));

				if (mensagens[i] != null && !mensagens[i].equals(""))
					imprimeTexto(mensagens[i]);								
			}

			// Example: a sale total of 50.00 paid with 30.00 and 40.00 gives totalFormas 70.00 and
			// change 20.00, which is printed. Paying exactly 50.00 gives zero, and no change line
			// is printed.
			troco = totalFormas.subtract(totalOperacao);

			if (troco.greater(CSIBigDecimal.ZERO)) {
				imprimeLinhaNaoFiscal(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("IMP104"), 
						StringUtil.formatarValor(troco, 2, ',', '.'), getTamanhoMaximoLinhaTexto()));
			}
		}
			
		finalizaCNV();		
	}
	
	/**
	 * Order matters: the text reaches the tape file before the printer, so a printer error leaves
	 * it in the file but not in the command buffer.
	 */
	private void imprimirTexto(String texto) throws ExcecaoErroImpressora {
		
		/** Gravar texto em arquivo */
		imprimeTextoArquivo(texto);
		
		printer.imprimirTexto(texto);
		
		bufferizarDados(texto, "IMPRIME_TEXTO");
	}
	
	/**
	 * Opened lazily on the first write and then kept open for every later line.
	 */
	PrintWriter printWriter;
	
	private void imprimeTextoArquivo(String texto) {
		
		if (mfdEmulada != null) {
			
			try {
			
				// FileOutputStream without append truncates the file. The existing lines are
				// therefore read first and written back, so earlier tape content survives the
				// reopen.
				if (printWriter == null) {
				
					/** Ler o conteudo atual do arquivo antes de reabri-lo para escrita */
					FileReader arq = new FileReader(mfdEmulada);				
					BufferedReader lerArq = new BufferedReader(arq);
					
					List linhas = new ArrayList();
					
					String linha = null;					
					
					// An IOException while reading stops the copy with the lines read so far.
					try {
						
						linha = lerArq.readLine();
						if (linha != null) linhas.add(linha);

						while (linha != null) {

							linha = lerArq.readLine();
							if (linha != null) linhas.add(linha);
						}

					}
					catch (IOException e) { }				
					
					printWriter = new PrintWriter(new FileOutputStream(mfdEmulada));
					
					Iterator it = linhas.iterator();
					
					while (it.hasNext()) {
						String txt = (String)it.next();
						printWriter.println(txt);
					}				
				}
								
				// Flushed after every line so the file reflects each print immediately.
				printWriter.println(texto);
				printWriter.flush();
			}
			catch (FileNotFoundException e) { }			
		}
	}
	
	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		return false;
	}
	
	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		return false;
	}
	
	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		return false;
	}
	
	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		return false;
	}
	
	
	public void gerarArquivoRFD(Data dataInicio)
			throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception { 
		CSIDebug.println("EmuladorImpressora : gerarArquivoRFD ::  M\u00e9todo n\u00e3o implementado");
		
	}
	
	
	public void gerarArquivoRFD(Data dataInicio, Data dataFinal, String arquivo)
			throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {		
		
		CSIDebug.println("EmuladorImpressora : gerarArquivoRFD ::  M\u00e9todo n\u00e3o implementado");
	}
	
	
	public boolean gerarArquivoRFD(int cupomInicial, int cupomFinal, File arquivo)
			throws ExcecaoErroImpressora {
		
		throw new ExcecaoErroImpressora("PER710");
	}
	
	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento,
			   int codificacao, int posicaoHRI, int fonteCodBarra, 
			   int larguraCodBarra) throws ExcecaoErroImpressora {
		
		// The HRI position, font and width arguments are dropped; only code, height, alignment and
		// encoding reach the simpler overload.
		imprimeCodigoBarra(codigo, altura, alinhamento, codificacao);
	}
	
	
	public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora {
		
		// The attribute is applied by formataFonte before printing, for example 1 prefixes the
		// bold-on sequence.
		imprimeTexto(formataFonte(texto, atributo));
	}
		
	
	public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto) throws ExcecaoErroImpressora {
		
		// Delegates with zero as the fifth value.
		totalizaCupom(totalVendas, descontoTotal, descrDesconto, totalImposto, CSIBigDecimal.ZERO);
	}
	
	
	public int getDensidadeHorizontalCupom() {
		
		return super.getDensidadeHorizontalCupom();
	}
	
	
	public int getDensidadeVerticalCupom() {
		
		return super.getDensidadeVerticalCupom();		
	}
	
	
	public int getDensidadeVerticalDocumento() {
		
		return super.getDensidadeVerticalDocumento();
	}
	

	/**
	 * Passing -1 triggers a lookup of the last item number in cmosImp, which can throw the
	 * declared ExcecaoLocal.
	 */
	public void imprimeDescontoVendaProdutoNoEspelho(CSIBigDecimal valorTotal, CSIBigDecimal valorDesconto, int numItem) throws ExcecaoLocal {
	
		/** Obter o numero do ultimo item do cupom fiscal */
		if (numItem == -1)
			numItem = cmosImp.getNumeroItemCF();
		
		String[] linhasTexto;
		
		int tamanhoMax = 1;
		// A zero discount yields two entries, both left null, with event type 0. A positive
		// discount yields one filled entry with type 6. A negative discount yields one null entry
		// with type 0.
		if (valorDesconto.equals(CSIBigDecimal.ZERO)) {
			tamanhoMax = 2;
		}		
		
		linhasTexto = new String[tamanhoMax];
					
		String auxQuantAlinha = null;
		String auxValorAlinha = null;
		int controleTipoEvento = 0;
	
		if (valorDesconto.greater(CSIBigDecimal.ZERO)) {
	
			controleTipoEvento = 6;		
			
			CSIBigDecimal porcentagem = CSIBigDecimal.ZERO;
			CSIBigDecimal auxValor = CSIBigDecimal.CEM;
	
			auxValor = auxValor.multiply(valorDesconto);			
			// The percentage is 100 times the discount over the total. Example: total 200.00 and
			// discount 10.00 give 1000.00 / 200.00 = 5.
			porcentagem = auxValor.divide(valorTotal, 4);
					
			auxQuantAlinha = "desconto item        " + porcentagem + "%"; 
			// The negative value is justified in a field 41 minus the label length wide, so label
			// and value together span 41 columns.
			auxValorAlinha = Formatador.justificarTexto("-" + StringUtil.numeroToString(valorDesconto, 2, 0, ",", ".", false),
					41 - auxQuantAlinha.length(), false,' ');
	
			linhasTexto[0] = auxQuantAlinha + auxValorAlinha; 		
		}
	
		/** Gerar evento de impressao (notificar listeners) */		
		geraEventoTextoImpressao(linhasTexto, controleTipoEvento);
		
	}
	
	
	/**
	 * Producer side of the dispatcher. The event is only queued here, and listeners receive it
	 * later on the DisparadorDeEventos thread, not on the caller's thread.
	 */
	public void geraEventoTextoImpressao(String[] linhas, int tipo) {
	
		/** Gerar o objeto evento a ser propagado */
		EventoTextoImpressao evento = new EventoTextoImpressao(linhas, tipo);
		
		/** Adicionar evento as fila (lista) de eventos */
		synchronized (lockCopiaCupom) {
		
			// notifyAll wakes the dispatcher if it is waiting on the same monitor.
			listaDeEventos.add(evento);
			/** Notificar lock */
			lockCopiaCupom.notifyAll();
		}		
	}
	
	
	/**
	 * Adiciona um IntOuvinteTextoImpressao a receber os eventos de texto de impressao
	 * @param ouvinte
	 */
	public void adicionaOuvinteTextoImpressao(IntOuvinteTextoImpressao ouvinte) {
		
		synchronized (lockCopiaCupom) {
			
			listaDeOuvintes.add(ouvinte);
		}
	}
	
	
	/**
	 * Remove um IntOuvinteTextoImpressao a receber o cupom
	 * @param ouvinte
	 */
	public void removeOuvinteTextImpressao(IntOuvinteTextoImpressao ouvinte) {
		
		synchronized (lockCopiaCupom) {
			
			listaDeOuvintes.remove(ouvinte);
		}
	}
	
	/**
	 * Identifica o numero de IntOuvinteTextoImpressao cadastrado
	 * @return
	 */
	public int getQtdOuvinteTextImpressao() {
		
		// Read without lockCopiaCupom; Vector's own synchronization covers the size call.
		return listaDeOuvintes.size();
	}
	
			
	/**
	 * Example: "3" returns cmosImp's description for payment 3. A non-numeric value such as
	 * "DINHEIRO", or any lookup failure, returns the input unchanged.
	 */
	public String getDescricaoForma(String forma) {
		
		String retorno = forma;
		
		try {
			
			int formaInt = Integer.valueOf(forma).intValue();
			retorno = cmosImp.getDescricaoFormaPagamento(formaInt);
		}
		catch (Exception e) { }
		
		return retorno;
	}
	
	
	
	/**
	 * Consumer thread: each pass delivers every queued event to every listener while holding
	 * lockCopiaCupom, clears the queue, and then waits for more.
	 */
	private static class DisparadorDeEventos extends Thread {
		
		private final EmuladorImpressora impressora;
		/** Controla se a thread dispara ou finaliza o disparador de eventos */
		private boolean finalizaDisparador;
		
		public DisparadorDeEventos(EmuladorImpressora impressora) {
			this.impressora = impressora;
			finalizaDisparador = false;
		}	
		
		/**
		 * Identifica se o disparador de eventos deve ser finalizado
		 * @param finaliza
		 */
		public void finalizaDisparador(boolean finaliza) {
			finalizaDisparador = finaliza;
			
			/** Forcar a finalizacao do disparador do evento */
			synchronized (impressora.lockCopiaCupom) {
				impressora.lockCopiaCupom.notifyAll();
			}
		}
		
		
		public void run() {
			
			while (!finalizaDisparador) {  
				
				synchronized (impressora.lockCopiaCupom) {
					
					// Events go out in queue order and listeners in registration order. Because
					// the lock is held, geraEventoTextoImpressao and listener add/remove block
					// during delivery.
					for (int j=0; j<impressora.listaDeEventos.size(); j++) {
						
						/** Recuperar o evento */					
						EventoTextoImpressao eventoProcessado = 
							(EventoTextoImpressao)impressora.listaDeEventos.get(j);
								
						/** Disparar o evento para os ouvintes */
						for (int i=0; i<impressora.listaDeOuvintes.size(); i++) {
							
							IntOuvinteTextoImpressao ouvinte = 
								(IntOuvinteTextoImpressao)impressora.listaDeOuvintes.get(i);
							
							/** Enviar o texto do evento para o ouvinte */
							try {
								ouvinte.trataEventoTextoImpressao(eventoProcessado);
							}
							catch (Throwable t) {
								/** Gerar log e exibir a pilha de execucao da excecao ocorrida
								 * no ouvinte afim de identificar o problema no ouvinte
								 */
								CSIDebug.println(
										"GerenciadorImpressoraFiscal::DisparadorDeEventos::run() -> erro fatal no ouvinte "+ouvinte);
								CSIDebug.println(t);
							}
						}
					}
									
					/** Limpar a lista de eventos */					
					impressora.listaDeEventos.clear();
					
					/** Aguardar a chegada de novos eventos */
					try {
						// wait releases the lock so producers can queue events. After waking, the
						// outer loop re-checks the flag before delivering again.
						impressora.lockCopiaCupom.wait();
					}
					catch(InterruptedException ie) {
						/** Apos a volta continuar descarregando eventos se houver */
					}
				}
			}
		}
	}
	
	public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora {
		CSIDebug.println("EmuladorImpressora : gerarArquivoRFD ::  M\u00e9todo n\u00e3o implementado");
		return null;
	}
	
	private boolean isDescartarCupomVendaEcologico() {
	    
	    return descartaCupomVendaEcologica;
	}
	
	public void descartarCupomVendaEcologico(int numeroViasImpressao) {
		numeroViasImpressaoContingencia = numeroViasImpressao;
		// Sets the flag that isDescartarCupomVendaEcologico reports, together with the number of
		// copies.
		descartaCupomVendaEcologica = true;	    
	}	
		
	private int getNumeroViasImpressaoContingencia() {
	    
	    return numeroViasImpressaoContingencia;
	}
	
	
	
	/**
	 * A relative path, resolved against the process working directory.
	 */
	private File arqTmpBufImpCompleta = new File("EmuladorImpressora_buffer_completa.tmp");
	
	
	/**
	 * Grava os dados no arquivo de buffer, uma linha por comando
	 * @param dados
	 * @param tipoComando
	 * @throws ExcecaoErroImpressora
	 */
	private void bufferizarDados(String dados, String tipoComando) throws ExcecaoErroImpressora {
		
		// Empty data is ignored. Print text is split recursively at each newline so every line
		// becomes its own record. Example: "A\nB" writes "IMPRIME_TEXTO#!#A" and
		// "IMPRIME_TEXTO#!#B". A trailing newline adds nothing, since the empty remainder is
		// ignored. Text starting with a newline (index 0) is written as one record.
		if (dados.length() == 0) return;
		if (dados.indexOf("\n") > 0 && tipoComando.equals("IMPRIME_TEXTO")) {
			bufferizarDados(dados.substring(0, dados.indexOf("\n")), tipoComando);
			bufferizarDados(dados.substring(dados.indexOf("\n")+1), tipoComando);
			return;
		}
		
		try {
			
			FileWriter writer = null;
			File arq = arqTmpBufImpCompleta;
			
			// Opened in append mode and closed on every call. An IOException drops the record
			// silently.
			writer = new FileWriter(arq, true);
			PrintWriter lerArq = new PrintWriter(writer, true);			
			
			lerArq.println(tipoComando + "#!#" + dados);
			writer.close();
		}		
		catch (IOException e) { }
		
	}
	
	
	
	/**
	 * Restaura o CMOS do emulador a partir das informacoes fiscais recuperadas.
	 * @param infoRecuperada informacoes da impressora fiscal armazenadas na LMF
	 */
	public void restauraCMOSEmulador(InformacoesFiscais infoRecuperada){
		// If a setter throws ExcecaoLocal, the later setters are skipped while the earlier values
		// remain applied, and the error is only logged.
		try {
			cmosImp.setGrandeTotal(infoRecuperada.getGrandeTotal());
			cmosImp.setNumeroCupom(infoRecuperada.getNumeroCupom());
			cmosImp.setNumeroReducoes(infoRecuperada.getNumeroReducoes());
				cmosImp.setTotalCancelamento(infoRecuperada.getTotalCancelamento());
			cmosImp.setTotalAcrescimo(infoRecuperada.getTotalAcrescimo());
			cmosImp.setTotalDesconto(infoRecuperada.getTotalDesconto());
			cmosImp.setTotalDia(infoRecuperada.getTotalDia());
			cmosImp.setTotalDiaLiquido(infoRecuperada.getTotalDiaLiquido());
			cmosImp.setTotalMeiosPagamento(infoRecuperada.getMapaTotalMeiosPagamento());
			cmosImp.setTotalTributacao(infoRecuperada.getMapaTotalTributacoes());
			cmosImp.setTotalTroco(infoRecuperada.getTotalTroco());
			cmosImp.setEstadoFiscal(infoRecuperada.getEstadoFiscal());
		} catch (ExcecaoLocal e) {
			CSIDebug.println("CMOSEmulador n\u00e3o foi restaurado:"+e);
			
		}
	}
	
	public InformacoesFiscais obterInformacoesFiscais(){
		// Returns the same object held by cmosImp, so changes through it affect the emulator
		// state.
		return this.cmosImp.infoECFEmulada;
	}
	
	
	/** Atributos: 1 negrito, 64 fonte alta, 10 sem formatacao */
	private String formataFonte(String linha, int atributo){
		
		
		// Attribute 1 prefixes bold-on and trims the right side. Attribute 64 prefixes "$e" to the
		// untrimmed line. Attribute 10 prefixes bold-off and trims. Any other value returns the
		// line as given.
		String retorno = "";
		
		if(atributo == 1){
			CSIDebug.println("EmuladorImpressora :: formataFonte :: ESTILO_NEGRITO");
			retorno = ESTILO_NEGRITO_ATIVA + StringUtil.rTrim(linha);	
		} else if(atributo == 64){
			CSIDebug.println("EmuladorImpressora :: formataFonte :: FONTE_ALTA");
			retorno = "$e"+linha+"";			
		}	
		else if(atributo == 10){
			CSIDebug.println("EmuladorImpressora :: formataFonte :: SEM_FORMATACAO");
			retorno = ESTILO_NEGRITO_DESATIVA + StringUtil.rTrim(linha);
		}		
		else{
			
			CSIDebug.println("EmuladorImpressora :: formataFonte :: SEM_FORMATACAO");
			retorno = linha;
		}
		
		return retorno;
	}
	
	public int getTamanhoMaximoLinhaTexto(int atributo) {
		
		// Attribute 64 always gives 44 columns, and bold gives two fewer than the base. For
		// example, a base width of 48 gives 46 for bold.
		if (atributo == 64) {
			return 44;
		}
		else if (atributo == 1) {
			return getTamanhoMaximoLinhaTexto()-2;
		}
		else {
			return getTamanhoMaximoLinhaTexto();
		}
	}	
	
	private void internoHabilitarBufferizacaoImpressao() throws ExcecaoErroImpressora {
		
		// Clearing first means a cancellation requested before this buffering started has no
		// effect on it.
		cancelarBufferizacao = false;
		printer.habilitarBufferizacaoImpressao();
	}

	boolean cancelarBufferizacao = false;
	
	private void internoDesabilitarBufferizacaoImpressao() throws ExcecaoErroImpressora {
		
		// The argument is the negation of the cancel flag. The flag is then reset so the next
		// buffered document starts uncancelled.
		printer.desabilitarBufferizacaoImpressao(!cancelarBufferizacao);
		cancelarBufferizacao = false;
	}
	
	/** 
	 * Metodo para cancelamento de bufferizacao de cupom e relatorios nao fiscais. 
	 **/
	public void ativarCancelamentoBufferizacaoImpressao() throws ExcecaoComandoNaoSuportado{
		
		String msgDbg = "EmuladorImpressora::ativarCancelamentoBufferizacaoImpressao() -> ";
		CSIDebug.println(msgDbg + "ativando cancelamento...");
		// Only the next internoDesabilitarBufferizacaoImpressao call sees this, and
		// internoHabilitarBufferizacaoImpressao clears it.
		cancelarBufferizacao = true;
	}
	
	public void imprimirImagem(ByteArrayInputStream byteArrayInputStream) throws ExcecaoErroImpressora {
		try {
			printer.printImage(byteArrayInputStream);
		}catch (Exception e) {
			// Any failure from the printer becomes an ExcecaoErroImpressora without the original
			// exception attached.
			throw new ExcecaoErroImpressora();
		}
	}
	
	
	
    public void setModoSAT(boolean modoSAT) {
        this.modoSAT = modoSAT;
    }
    
    
    public boolean getModoSAT() {
        return modoSAT;
    }
    
	public boolean gerarArquivoMFD(File arquivo)throws ExcecaoErroImpressora{
		return false;
	}
	
	public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora{
		return false;
	}
	
	@Override
	public boolean gerarArquivoMFDTotal(File arquivo)
			throws ExcecaoErroImpressora {
		return false;
	}

	@Override
	public void salvaMemoriaFitaDetalheTotal(File arquivo)
			throws ExcecaoErroImpressora {
		
	}
	
    public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
    	// Both binary MFD exports always throw.
    	throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }
    
    public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
    	throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }
	
}
