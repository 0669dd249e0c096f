/*
 * Keeps at most one pending transaction in a named persistent queue in the local bank and forwards
 * it to the SP when entry insertion finishes. The constructor looks up the queue by nomeFila and
 * creates and includes it if it is missing. setTransacao replaces the queue's contents with one
 * transaction, getTransacao reads it back, and finalizaInsersaoEntradas sends it through
 * IntEnvioTransacao, emptying the queue via clearBancoTransacao only when the send succeeds. Each
 * bank step sits inside a begin/commit pair on the communication cadastro, and the CAD and IO
 * errors caught here are logged through CSIDebug rather than rethrown. Separately, the key of an
 * abandoned transaction is written to a small text file whose path
 * inicializaArquivoTransacaoInvalida must build first.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.FilaPersistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.sdi.ExcecaoEnvioTransacao;
import com.fensaro.services.queue.FilaObjetosEnviadosComponentes;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ProcessamentoTransacao implements ProcessamentoDados {
	// ///////////////////////////////////////////////////////////// Atributos

	private FilaPersistente filaTransacao;

	/**
	 * Set by setTransacao only when the stored transaction is a TransacaoVenda, and reset to null
	 * at the end of every finalizaInsersaoEntradas call, whether or not the send succeeded.
	 */
	private TransacaoVenda ultimaTransacao = null;

	/**
	 * Receives the recovered transaction in finalizaInsersaoEntradas. An ExcecaoEnvioTransacao
	 * from it leaves the queue untouched, so the same transaction is found again on the next call.
	 */
	private IntEnvioTransacao intEnvio;

	private ConcentradorCadastrosP2K concCadastros = null;

    /**
     * Starts as the empty string and afterwards holds the last key passed to
     * abandonaTransacaoAtual. The copy written to the file is the one kept on disk.
     */
    private String ultimaTransacaoInvalida; 

    /**
     * When false, the constructor, getTransacao, setTransacao and clearBancoTransacao skip the
     * local bank entirely. getTransacao then returns null, so finalizaInsersaoEntradas never sends
     * anything.
     */
    private boolean preservaConsistencia  = true;

    private String MSG_TRANS_INVALIDA;

    /**
     * Shared by all the bank methods, each of which re-fetches it by nomeFila inside its own bank
     * transaction. When a lookup throws, the field keeps whatever queue object an earlier call
     * stored.
     */
    private FilaObjetosEnviadosComponentes filaTransacoes;

    /**
     * Key, wrapped in a ChaveString, under which the queue is stored in the pending-messages
     * cadastro. The same name is used both to look the queue up and to create it.
     */
    private String nomeFila;

    /**
     * Opened afresh in "rw" mode by each file read or write and closed at the end of that call,
     * rather than held open between calls.
     */
    private RandomAccessFile arqTransacaoInvalida;
    
    /**
     * Null until inicializaArquivoTransacaoInvalida runs; both file methods open this path, so
     * that method must be called before them.
     */
    private String caminhoTransacaoInvalida;
    
    /**
     * Only read and written through getTamanho and setTamanho; nothing else in this class consults
     * it.
     */
    private int tamanhoBloco = 0;
    
	/**
	 * Only stored and returned through setChaveTransacao and getChaveTransacao; no other method of
	 * this class reads it.
	 */
	private ChaveTransacao chaveTransacao;

	// ///////////////////////////////////////////////////////////// Construtores

	/**
	 * Cria o processador de transacoes e, se a consistencia for preservada, recupera (ou cria) a fila
	 * persistente de transacoes no banco local.
	 * @param concCad concentrador de cadastros
	 * @param intEnvioTransacao interface de envio das transacoes
	 * @param nomeFila nome da fila persistente
	 * @param consistencia indica se a transacao deve ser persistida no banco local
	 */
	public ProcessamentoTransacao(ConcentradorCadastrosP2K concCad, IntEnvioTransacao intEnvioTransacao, String nomeFila, boolean consistencia) {
		super();
		
        concCadastros = concCad;
		intEnvio = intEnvioTransacao;
 
        preservaConsistencia = consistencia;
        
        this.nomeFila = nomeFila;
         
        ultimaTransacaoInvalida = "";
        // The whole queue setup runs only when consistency is preserved. Otherwise filaTransacoes
        // stays null, since every other method that touches it checks the same flag.
        if(preservaConsistencia){
            CSIDebug.println(" *** construtor de ProcessaTransacao ==> Inicializando o cadastro do banco local...");
            try {
                // Both cadastros are requested before the transaction begins, and their results
                // are discarded. An ExcecaoCADFatal here is only logged, and construction
                // continues.
                getConcCadastros().getCadastroBancoComunicacao();
                getConcCadastros().getCadastroMsgPendentesComponentes();
            } catch (ExcecaoCADFatal e) {
                CSIDebug.println(e);
            }
            
            CSIDebug.println(" *** construtor de ProcessaTransacao ==> Begin transaction do banco local (LEITURA)...");
            try { 
                // Opens the bank transaction that the commit below closes, so the lookup and any
                // creation of the queue happen inside it. A failure here is logged and the lookup
                // is still attempted.
                getConcCadastros().getCadastroBancoComunicacao().beginTransaction(7);
            } catch (ExcecaoCADFatal e) {
                CSIDebug.println(e);
            } catch (ExcecaoCADTransacaoEmAndamento e) {
                CSIDebug.println(e);
            } catch (ExcecaoCADOpcaoInvalida e) {
                CSIDebug.println(e);
            }
            
            
            CSIDebug.println(" *** construtor de ProcessaTransacao ==> buscando as filas do banco local...");
            try {
                // A missing queue surfaces as ExcecaoObjetoInexistente, and that branch is the one
                // that creates it. Any other lookup error leaves filaTransacoes null.
                filaTransacoes = getConcCadastros().getCadastroMsgPendentesComponentes().busca(new ChaveString(nomeFila));
                CSIDebug.println(" *** construtor de ProcessaTransacao ==> Fila recuperada.");
            } catch (ExcecaoCADFatal e) {
                CSIDebug.println(e);
            } catch (ExcecaoObjetoInexistente inexistente) {
                CSIDebug.println(" *** construtor de ProcessaTransacao ==> Nao ha fila, vamos cria-la.");
                try {
                    // Creates an empty queue named nomeFila and includes it in the cadastro, so
                    // later lookups by getTransacao, setTransacao and clearBancoTransacao find it.
                    filaTransacoes = new FilaObjetosEnviadosComponentes(nomeFila);
                    getConcCadastros().getCadastroMsgPendentesComponentes().inclui(filaTransacoes);
                    CSIDebug.println(" *** construtor de ProcessaTransacao ==> Fila criada.");
                } catch (ExcecaoDadoInvalido e) {
                    CSIDebug.println(e);
                } catch (ExcecaoCADFatal e) {
                    CSIDebug.println(e);
                } catch (ExcecaoErroCAD e) {
                    CSIDebug.println(e);
                } catch (ExcecaoObjetoJaExistente e) {
                    CSIDebug.println(e);
                }
            } catch (ExcecaoErroCAD e) {
                CSIDebug.println(e);
            }
            
            try {
                // Committed whether or not the lookup or creation succeeded, so the transaction
                // opened above is closed either way.
                getConcCadastros().getCadastroBancoComunicacao().commitTransaction(5);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                CSIDebug.println(e);
            } catch (ExcecaoCADFatal e) {
                CSIDebug.println(e); 
            }
            
        }
        
	}
    
	/**
	 * Registra a transacao informada como a ultima transacao invalida.
	 * @param chaveTransacao chave da transacao abandonada
	 */
	public void abandonaTransacaoAtual(String chaveTransacao) {
        
        CSIDebug.println(" *** abandonaTransacaoAtual ==> setando no arquivo a transacao invalida --> "+chaveTransacao);
        
        // Writes the key to the file first and then stores it in memory. A failure writing the
        // file is only logged, so the field is still updated.
        setUltimaTransacaoInvalida(chaveTransacao);  
        
        this.ultimaTransacaoInvalida =  chaveTransacao;
    
	}

	/**
	 * Empty body; calling it changes neither the queue nor the file.
	 */
	public void atualizaTransacao(Transacao transacao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
	}
	
	public void cancelaLoteAtual() {
     
	}
	
	/**
	 * Empties the named queue inside its own bank transaction; finalizaInsersaoEntradas calls it
	 * only after a successful send.
	 */
	private void clearBancoTransacao() {
        
        CSIDebug.println(" *** clearBancoTransacao ==> Limpando o banco local..."); 
        if(preservaConsistencia){
            try {
                CSIDebug.println(" *** clearBancoTransacao ==> Begin transaction no banco local...");
				// Any exception here jumps straight to the catches, so a failed begin or lookup
				// leaves the queue contents as they were.
				getConcCadastros().getCadastroBancoComunicacao().beginTransaction(7);
                CSIDebug.println(" *** clearBancoTransacao ==> Buscando a fila no banco local...");
                filaTransacoes = getConcCadastros().getCadastroMsgPendentesComponentes().busca(new ChaveString(nomeFila));
                CSIDebug.println(" *** clearBancoTransacao ==> removendo os itens da fila ...");
                filaTransacoes.removeAll();
                CSIDebug.println(" *** clearBancoTransacao ==> dando um commit transaction no banco local...");
                getConcCadastros().getCadastroBancoComunicacao().commitTransaction(5);
                CSIDebug.println(" *** clearBancoTransacao ==> commit transaction realizado.");
            } catch (ExcecaoCADFatal e) {
                CSIDebug.println(e);
            } catch (ExcecaoCADTransacaoEmAndamento e) {
                CSIDebug.println(e);
            } catch (ExcecaoCADOpcaoInvalida e) {
                CSIDebug.println(e);
            } catch (ExcecaoObjetoInexistente e) {
                CSIDebug.println(e);
            } catch (ExcecaoErroCAD e) {
                CSIDebug.println(e);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                CSIDebug.println(e);
            }
            
        }
	}
	
	/**
	 * Envia ao SP a transacao guardada na fila local e, em caso de sucesso, limpa a fila.
	 *
	 * @param diaCorrente Indica se o processamento está sendo realizado no próprio dia ou é uma recuperação de uma falha de dias anteriores.
	 */
	public void finalizaInsersaoEntradas(boolean diaCorrente) {
         // Null when the flag is off, when the queue is missing or empty, or when the queue holds
         // more than one item.
         TransacaoComOperador transacao = getTransacao();
            if(transacao != null){
                try {
                    CSIDebug.println(" *** finalizaInsersaoEntradas ==> envia para o SP a transacao...");
                    intEnvio.recebeTransacao(transacao);
                    CSIDebug.println(" *** finalizaInsersaoEntradas ==> retornando do SP. ");
                    // Reached only when recebeTransacao returns normally. On ExcecaoEnvioTransacao
                    // the transaction stays stored and the next call sends it again.
                    clearBancoTransacao();
                } catch (ExcecaoEnvioTransacao e) {
                    CSIDebug.println(e);
                } 
            }
         // Cleared on every path, including a failed send or a null transaction.
         ultimaTransacao = null;
	}
    
	public com.fensaro.info.transacoes.ChaveTransacao getChaveTransacao() {
		return chaveTransacao;
	}
    /***
     * @return Returns the concCadastros.
     */
    public ConcentradorCadastrosP2K getConcCadastros() {
        return concCadastros;
    }
    /***
     * @return Returns the tamanhoBloco.
     */
    public int getTamanho() {
        return tamanhoBloco;
    }
    
    /**
     * Recupera a transacao guardada na fila do banco local.
     * @return a transacao guardada, ou null se nao houver
     */
    private TransacaoComOperador getTransacao() {
        TransacaoComOperador transacao = null;
        if(preservaConsistencia){
            
            CSIDebug.println(" *** getTransacao ==> Begin transaction do banco local (LEITURA)...");
            try {
            	// Failures to begin are logged, and the lookup and the commit below still run.
            	getConcCadastros().getCadastroBancoComunicacao().beginTransaction(6);
            } catch (ExcecaoCADFatal e) {
            	CSIDebug.println(e);
            } catch (ExcecaoCADTransacaoEmAndamento e) {
            	CSIDebug.println(e);
            } catch (ExcecaoCADOpcaoInvalida e) {
                CSIDebug.println(e);
            }
            try {
                CSIDebug.println(" *** getTransacao ==> buscando as filas do banco local...");
                filaTransacoes = getConcCadastros().getCadastroMsgPendentesComponentes().busca(new ChaveString(nomeFila));
                CSIDebug.println(" *** getTransacao ==> Fila recuperadas.");
            } catch (ExcecaoCADFatal e) {
                CSIDebug.println(e);
            } catch (ExcecaoObjetoInexistente e) {
                CSIDebug.println(e);
                transacao = null;
            } catch (ExcecaoErroCAD e) {
                CSIDebug.println(e);
            }
            
            CSIDebug.println(" *** getTransacao ==> Verificando se existe alguma fila no banco...");
            if(filaTransacoes != null){
                CSIDebug.println(" *** getTransacao ==> Existe uma fila...");
                // More than one stored item is treated as an error: it is logged and null is
                // returned instead of picking one. For example, a size of 2 gives null, a size of
                // 1 gives the first element, and a size of 0 gives null.
                if(filaTransacoes.getSize() > 1){
                    CSIDebug.println(" *** getTransacao ==> Ocorreu um erro: A fila possui mais de uma transacao.");
                }else if(filaTransacoes.getSize() > 0){
                    CSIDebug.println(" *** getTransacao ==> recuperando a transacao da fila ..."); 
                    // Cast to TransacaoComOperador, the type that setTransacao inserts; the stored
                    // element itself may be null.
                    transacao =  (TransacaoComOperador) filaTransacoes.elements().nextElement();  
                    CSIDebug.println(" *** getTransacao ==> Transacao recuperada: ela pode ser nula ..."); 
                }
            }else{
                transacao = null;
            } 
            
            try {
                CSIDebug.println(" *** getTransacao ==> realizando commit no banco ...");
                // Runs even when the lookup failed, closing the transaction begun above.
                getConcCadastros().getCadastroBancoComunicacao().commitTransaction();
                CSIDebug.println(" *** getTransacao ==> commit do banco realizado com sucesso...");
            } catch (ExcecaoCADFatal e) {
                CSIDebug.println(e);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                CSIDebug.println(e);
            }
        }
        
        return  transacao;
    }
    
    private String getUltimaTransacaoInvalida() {
        String retorno = "";
        try {
            CSIDebug.println(" *** getUltimaTransacaoInvalida ==> buscano o arquivo no caminho --> "+caminhoTransacaoInvalida);
            // Mode "rw" creates an empty file when none exists yet, so a first read does not fail
            // for lack of a file.
            arqTransacaoInvalida = new RandomAccessFile(caminhoTransacaoInvalida,"rw");
            arqTransacaoInvalida.seek(0);
            // setUltimaTransacaoInvalida writes no line terminator, so readLine returns the whole
            // stored name. On an empty file readLine returns null, and the empty string comes back
            // only when an IOException occurs.
            retorno = arqTransacaoInvalida.readLine();
            CSIDebug.println(" *** getUltimaTransacaoInvalida ==> leu do arquivo --> "+retorno);
            arqTransacaoInvalida.close();
        } catch (IOException e) {
            CSIDebug.println(e);
        }
        return retorno;
    }
    
    public void inicializaArquivoTransacaoInvalida(String caminho,String numPDV){
        // No separator is inserted, so caminho must already end with one. For example, caminho
        // "dados/" and numPDV "12" give "dados/CTI12.txt".
        caminhoTransacaoInvalida = caminho + "CTI" + numPDV + ".txt";
        CSIDebug.println(" *** inicializaArquivoTransacaoInvalida ==> Caminho do arquivo de Trans. Invalida --> "+caminhoTransacaoInvalida);
    }

	/**
	 * Recebe uma entrada de transacao; apenas registra o inicio do processamento.
	 *
	 * @param dado Dados da transacao; deve ser um <b>DadosTransacao</b>.
	 * @param tipoOperacao Informa a operação realizada (inclusão, exclusão, alteração, consulta), de acordo com a OperacaoCadastroSDI.
	 * @param tipoCadastro Informa o tipo de objeto tratado.
	 * @param sessao Sessão de comunicação com o SP.
	 * @param diaCorrente Informa se o processamento está ocorrendo no dia de hoje ou é uma recuperação de falha de dias anteriores.
	 * @param processamentoAutomatico Informa se o processamento deve ser automático.
	 * @param verificaVersao Informa se a versão deve ser verificada.
	 * @throws ExcecaoDadoInvalido Se o dado for inválido.
	 */

	public void insereEntrada(
		com.fensaro.info.tiposGerais.DadosGerais dado,
		int tipoOperacao,
		int tipoCadastro,
		SessaoComponente sessao,
		boolean diaCorrente,
		boolean processamentoAutomatico,
		boolean verificaVersao)
		throws ExcecaoDadoInvalido, ExcecaoNaoLocal {
			
		CSIDebug.println("********************************************************************************");
		CSIDebug.println("#### ProcessamentoTransacao.insereEntradaLote(DadosGerais, int, SessaoComponente, boolean, boolean, boolean) ## INICIO");
	
		// Beyond the logging, the only effect is this cast, which throws ClassCastException when
		// dado is not a DadosTransacao.
		DadosTransacao transacao = (DadosTransacao) dado;
	}

	public void insereEntradaLoteProduto(
		com.fensaro.info.tiposGerais.DadosGerais dado,
		int tipoOperacao,
		int tipoCadastro,
		SessaoComponente sessao,
		boolean diaCorrente,
		boolean processamentoAutomatico,
		boolean verificaVersao)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
	}
	
	public void insereTransacao(Transacao transacao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
	}

	/**
	 * Nao ha lotes a processar para transacoes.
	 * @return vetor vazio
	 */
	public InfoLote[] processaLote(
		boolean diaCorrente,
		boolean processaEspelhos,
		boolean sincrono)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
		// Returns a fresh zero-length array, so callers that iterate the result do nothing and
		// never receive null.
		return new InfoLote[0];
	}

	public void setChaveTransacao(com.fensaro.info.transacoes.ChaveTransacao chave) {
		chaveTransacao = chave;
	}
    /***
     * @param tamanho The tamanhoBloco to set.
     */
    public void setTamanho(int tamanho) {
        tamanhoBloco = tamanho;
    }
    /**
     * Seta a última transação válida.
     * @param t
     */
    private void setTransacao(TransacaoComOperador t) {

        // Replaces the stored transaction inside one bank transaction, the same
        // begin/lookup/commit pattern as clearBancoTransacao.
        if(preservaConsistencia){
            
            CSIDebug.println(" *** setTransacao ==> Begin transaction do banco local (LEITURA)...");
            try {
            	getConcCadastros().getCadastroBancoComunicacao().beginTransaction(7);
            } catch (ExcecaoCADFatal e) {
            	CSIDebug.println(e);
            } catch (ExcecaoCADTransacaoEmAndamento e) {
            	CSIDebug.println(e);
            } catch (ExcecaoCADOpcaoInvalida e) {
                CSIDebug.println(e);
            }
            CSIDebug.println(" *** setTransacao ==> buscando as filas do banco local...");
            try {
                filaTransacoes = getConcCadastros().getCadastroMsgPendentesComponentes().busca(new ChaveString(nomeFila));
                CSIDebug.println(" *** setTransacao ==> Fila recuperadas.");
            } catch (ExcecaoCADFatal e) {
                CSIDebug.println(e);
            } catch (ExcecaoObjetoInexistente e) {
                CSIDebug.println(e);
            } catch (ExcecaoErroCAD e) {
                CSIDebug.println(e);
            }
            CSIDebug.println(" *** setTransacao ==> removendo todos os itens da fila...");
            // Clearing before inserting keeps the queue at a single item, which is what
            // getTransacao expects, since it treats more than one item as an error.
            filaTransacoes.removeAll();
            CSIDebug.println(" *** setTransacao ==> inserindo a transacao na fila...");
            filaTransacoes.insert(t);
            try {
                // Closes the transaction begun above after the insert, so the replacement is
                // committed as a unit.
                getConcCadastros().getCadastroBancoComunicacao().commitTransaction(5);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                CSIDebug.println(e);
            } catch (ExcecaoCADFatal e) {
                CSIDebug.println(e);
            }
        }
        
        // Runs even when preservaConsistencia is false, so the in-memory cache is set although
        // nothing is persisted; TransacaoComOperador types other than TransacaoVenda leave the
        // cache unchanged.
        if(t instanceof TransacaoVenda){
            ultimaTransacao = (TransacaoVenda) t;
        }
	}
    
    private void setUltimaTransacaoInvalida(String nomeTransacao) {
        try {
            CSIDebug.println(" *** setUltimaTransacaoInvalida ==> buscando o arquivo no caminho --> "+caminhoTransacaoInvalida);
            // Mode "rw" creates the file if it is absent; the path must already have been set by
            // inicializaArquivoTransacaoInvalida.
            arqTransacaoInvalida = new RandomAccessFile(caminhoTransacaoInvalida,"rw");
            CSIDebug.println(" *** setUltimaTransacaoInvalida ==> arquivo encontrado.");
            arqTransacaoInvalida.seek(0);
            // getBytes uses the platform default charset, and no line terminator is appended. For
            // example, a key "T42" is stored as its 3 bytes at offset 0.
            byte[] bytesTransacao = nomeTransacao.getBytes();
            arqTransacaoInvalida.write(bytesTransacao);
            // descarta o restante de um nome anterior mais longo
            arqTransacaoInvalida.setLength(bytesTransacao.length);
            CSIDebug.println(" *** setUltimaTransacaoInvalida ==> escreveu no arquivo");
            arqTransacaoInvalida.close();
            
        } catch (IOException e) {
            CSIDebug.println(e);
        }
    }    

	/**
	 * Overload taking an Object; its body is empty, so calls that resolve to it do nothing.
	 */
	public void insereEntrada(Object dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessao, boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoNaoLocal {
	}    
}
