/*
 * Keeps the state of a point-of-sale session (transaction keys, sale and annulment events,
 * counters, flags, exchange data) in fields and writes each value to persistent storage under a
 * short string key. Every setter writes first and assigns the field second, so if the write throws
 * ExcecaoNaoLocal the field keeps its old value. Sale events are stored by position as "ev0",
 * "ev1" and so on, annulment events as "ev_an0", "ev_an1", and the "conev" counter records how
 * many sale events were stored. Clearing writes null under the keys, and leVetorDoArquivo reads a
 * serialized VetorCSI back from a file under the cmos directory.
 */
package com.fensaro.components.cmos;

import com.fensaro.components.av.InfoPedido;
import com.fensaro.devices.CMOS;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;

public abstract class GerenciadorCMOSComponente {

	/**
	 * A relative path, so java.io.File resolves it against the process working directory, for
	 * example "cmos/" plus the name on Unix.
	 */
	private final static String DIRETORIO_CMOS = "cmos"+File.separator;

	
	protected InfoBase agendaCargaBase = null; 
	
	protected InfoBase agendaUploadBase = null;
		
	protected Data dataUploadBase = null; 
    		
	protected ClienteTrocaExtensivel clienteTrocaExtensivel = null;
	
	protected CSIVector produtoTroca = null;
	
	protected CSIVector colecaoProdutosTrocaIMEI = null;

	protected CSIVector colecaoIMEIsConsultados = null;
	
	protected CSIVector colecaoIMEIsPreVendidos = null;
	
	protected VetorCSI colecaoClienteTroca = null;
	
	private boolean ehVendaListaCasamento = false;

	private boolean indJaSubtraiuNumeroCupom = false; 
		
	private boolean utilizouCupomCampanha15 = false;
	
	private String endDestino; 		

	/**
	 * Entries here are matched by the prefix of getChave() in
	 * limpaConjuntoEventoTransacaoAnulacao.
	 */
	protected VetorElementoCMOS vetorElementoCMOS;	
	protected CMOS cmos;	
	
	private ElementoFluxo elementoFluxo;
	
	private Transacao transacaoFluxo;
	private Estado estado;	

	private String chaveOperacaoCorrente;
	
	private boolean imprimeDetalheNFCe;

	private boolean indicadorConsultaWebService = false;
	
	private String  emLacracao;
	
	private boolean operadorBloqueado;
	
	private Data dataInstalacaoContadores = null;
	
	private boolean confirmarSenha;
	
	private boolean ehSeguroPortateis = false;
	
	private boolean contadoresInconsistentes = false;
	
	private Data dataHoraEntradaOperador;
	
	private String diretorioTarget; 
	
	private InfoPedido infoPedido;
	
	private ConjuntoParcela conjuntoParcela = new ConjuntoParcela();
	
	/**
	 * Mirrored under "conev"; limpaEventoTransacao() uses it as the upper bound of the "ev"+i keys
	 * it clears.
	 */
	private int contadorEventoTransacao;
	
	private int contadorIndiceOferta;
	
	private int contadorTrocaImpressao;
	
	protected ConjuntoEventoTransacao conjuntoEventoTransacao = new ConjuntoEventoTransacao();
	
	protected ConjuntoEventoTransacao conjuntoEventoTransacaoAnulacao = new ConjuntoEventoTransacao();
	
    /**
     * The position of each entry matches the suffix of its stored key "ccet"+position.
     */
    private VetorCSI conjuntoChaveEvTrans = new VetorCSI();
    
    private ChaveTransacao chaveTransacao;

    private String[] chaveTransacaoNfe;
    private ChaveTransacao chave;
    
    private ChaveTransacao chaveTransacaoCancelamentoPendente;
    
	private CSIBigDecimal entradaAcumulada = CSIBigDecimal.getZero();
    
	private Chave eventoStatus;
    
    
	
	/**
	 * Returns the VetorCSI deserialized from cmos/<nome>. A missing file throws ExcecaoNaoLocal
	 * wrapping ExcecaoObjetoInexistente, which callers can tell apart from a failed read or cast,
	 * wrapped as ExcecaoLocal.
	 */
	protected VetorCSI leVetorDoArquivo(String nome) throws ExcecaoNaoLocal
	{
		VetorCSI vetor = new VetorCSI();
		FileInputStream fis = null;
		ObjectInputStream ois = null;				
    	
		try
		{
			File tmpFile = new File(DIRETORIO_CMOS + nome);
			if ( !tmpFile.exists() ) 
			{
				throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente());
			}
			try
			{
				fis = new FileInputStream(DIRETORIO_CMOS+ nome);
				ois = new ObjectInputStream(fis);
				vetor = (VetorCSI)ois.readObject();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
			}
		}
		finally
		{
			// Runs on every exit, including the missing-file throw, where both streams are still
			// null and nothing is closed; an IOException here replaces any exception already
			// leaving the try.
			try
			{
				if(ois != null && fis != null)
				{
					ois.close();
					fis.close();
				}
			}
			catch(IOException ioe)
			{
				throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
			}
		}
		return(vetor);
	}
	 
	/**
	 * Does nothing when the position holds no entry; otherwise removes it in memory and writes
	 * null under the matching "ccet" key.
	 */
	public void limpaChavaEventoTransacao(int cont) throws ExcecaoNaoLocal
	{
		if (conjuntoChaveEvTrans.buscaPelaPosicao(cont) != null)
		{
			conjuntoChaveEvTrans.excluiEm(cont);
			this.colocaDados("ccet"+cont,null);
		}
	}
	
	public void limpaChaveEventoTransacao() throws ExcecaoNaoLocal
	{
        // The size is read before the vector is replaced, so the loop reaches every old key; with
        // 3 entries it clears "ccet0", "ccet1" and "ccet2". A null vector counts as size 0.
        int tamanho = 0;
        
        if (this.conjuntoChaveEvTrans != null)
        {
           tamanho = this.conjuntoChaveEvTrans.tamanho();
        }

        this.conjuntoChaveEvTrans = new VetorCSI();
        
        for (int i=0; i<tamanho; i++)
        {
          this.colocaDados("ccet"+i,null);
        }
	}
	public void limpaEventoTransacao() throws ExcecaoNaoLocal
	{
		// The size must be captured before the set is replaced, because the new set is empty; with
		// 4 events "conev" becomes "4" and ev0 to ev3 are cleared.
		setContadorEventoTransacao(conjuntoEventoTransacao.tamanho());
		conjuntoEventoTransacao = new ConjuntoEventoTransacao();
		
		try
		{
			for (int i=0; i < getContadorEventoTransacao(); i++)
			{
				if(cmos.existeDado("ev"+i))
				{
					cmos.colocaDados("ev"+i,null);
				}	
			}
		}		
		catch(Exception e)
		{
			CSIDebug.println("GerenciadorCMOSCompoente :: limpaEventoTransacao() :: nao existe informacoes de evento no cmos.dat");			
		}
		
		for (int i=0; i<getContadorEventoTransacao(); i++)
		{
			this.apagaArquivo("ev"+i);	
		}
	}
	
	/**
	 * Replaces only the in-memory set; nothing in storage is cleared.
	 */
	public void limpaEventoTransacao(int evento){
		conjuntoEventoTransacao = new ConjuntoEventoTransacao();
	}	

	public void limpaConjuntoEventoTransacaoAnulacao() throws ExcecaoNaoLocal{
		int quantidadeEvento;
		// Writes null under "ev_an"+i for each annulment event, so the bound depends on the set's
		// size, which is why the set is replaced only at the end.
		for(quantidadeEvento=0; quantidadeEvento<conjuntoEventoTransacaoAnulacao.tamanho();quantidadeEvento++){
			this.escreveNoArquivo("ev_an"+(quantidadeEvento),null);
			if(existeArquivo("ev_an"+(quantidadeEvento))){
				this.escreveNoArquivo("ev_an"+(quantidadeEvento),null);	
			}
		}
		int max = vetorElementoCMOS.tamanho();
		ElementoCMOS elemento;
		int i;
		// Walks backwards so that excluiEm(i) cannot shift an element that has not been visited
		// yet. The "ev" prefix also matches "ev_an" keys, so sale and annulment entries are both
		// removed.
		for(i=max-1; i>=0; i--){
			elemento=vetorElementoCMOS.buscaEm(i);
			if(elemento.getChave().startsWith("ev_an")|| elemento.getChave().startsWith("ev")){
				vetorElementoCMOS.excluiEm(i);
			}
		}
		conjuntoEventoTransacaoAnulacao = new ConjuntoEventoTransacao();
	}
	
	/**
	 * Stores the set and writes its events in enumeration order; two events become "ev_an0" and
	 * "ev_an1".
	 */
	public void setConjuntoEventoTransacaoAnulacao(ConjuntoEventoTransacao pConjuntoEventoTransacao) throws ExcecaoNaoLocal{
		conjuntoEventoTransacaoAnulacao = pConjuntoEventoTransacao;
		
		Enumeration enumEventos = pConjuntoEventoTransacao.elementos();
		int countEventos = 0;
        				
		while(enumEventos.hasMoreElements()){
			escreveNoArquivo("ev_an"+countEventos, (EventoTransacao)enumEventos.nextElement());
			countEventos++;
		}
	}
	
	/**
	 * A key that is not in the set is ignored, and null is still written. The stored key uses
	 * chave.toString() rather than a position, unlike the "ev"+i keys.
	 */
	public void limpaEventoTransacao(Chave chave) throws ExcecaoNaoLocal
	{
		try
		{
			conjuntoEventoTransacao.deleta(chave);
		}
		catch(ExcecaoObjetoInexistente ex)
		{
		}
		this.escreveNoArquivo("ev"+chave.toString(),null);			
			CSIDebug.println(chave.toString());
	}
	
	
	
	/**
	 * A missing event is rethrown before storage is touched. The caller must pass the position
	 * cont under which this event was stored; the counter then drops by one, and at 0 "conev" is
	 * written as null.
	 */
	public void removeEventoTransacao(int cont, EventoTransacao evento) throws ExcecaoNaoLocal
	{
		try
		{
			conjuntoEventoTransacao.deleta(evento.getChave());
		}
		catch(ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoNaoLocal(e);
		}
		this.escreveNoArquivo("ev"+cont,null);
		setContadorEventoTransacao(getContadorEventoTransacao()-1);
	}	


	/**
	 * The stored copy under "acb" and the field hold the same reference; setAgendaUploadBase does
	 * the same under "aub".
	 */
	public void setAgendaCargaBase(InfoBase dados) throws ExcecaoNaoLocal
	{
		this.colocaDados("acb",dados);
		this.agendaCargaBase = dados;
	}
	
	public void setAgendaUploadBase(InfoBase dados) throws ExcecaoNaoLocal
	{
		this.colocaDados("aub",dados);
		this.agendaUploadBase = dados;
	}
	
	/**
	 * A key is stored as four strings: date, number, PDV code and store code. A null key stores
	 * null. setChaveTransacao ("chtr") and setChaveTransacaoCancelamentoPendente ("chTrCanc") use
	 * the same layout.
	 */
	public void setChave(ChaveTransacao ch) throws ExcecaoNaoLocal
	{
		String str[] = null;
		if(ch != null)
			str = new String[]{ch.getData().toString(),String.valueOf(ch.getNumero()),ch.getCodigoPdv(),ch.getCodigoLoja()};
        this.colocaDados("chave",str);
		this.chave = ch;
	}
    public void setChaveOperacaoCorrente(String value) throws ExcecaoNaoLocal
    {
        this.colocaDados("CHAVE_TR_CORR",value);
        this.chaveOperacaoCorrente = value;            
    }	
	public void setEmLacracao(String emLacracao) throws ExcecaoNaoLocal
	{
		this.escreveNoArquivo("emLacra",emLacracao);
		this.emLacracao = emLacracao;
	}	
	

	/**
	 * Flags stored this way hold the text "true" or "false". setEhVendaListaCasamento stores a
	 * Boolean object, setIndJaSubtraiuNumeroCupom writes "false" rather than null, and
	 * setUtilizouCupomCampanha15 writes null for false.
	 */
	public void setOperadorBloqueado(boolean operadorBloqueado) throws ExcecaoNaoLocal
	{
		this.colocaDados("operBloq", new Boolean(operadorBloqueado).toString()); 
		this.operadorBloqueado = operadorBloqueado;
	}
	
	public void setDataInicializacaoContadores(Data dataInstalacaoContadores) throws ExcecaoNaoLocal
	{
		this.colocaDados("dataIniNF", dataInstalacaoContadores);
		this.dataInstalacaoContadores = dataInstalacaoContadores;
	}
	public void setImprimeDetalheNFCe(boolean imprimeDetalheNFCe) throws ExcecaoNaoLocal
	{
		this.colocaDados("impDetNFCe", new Boolean(imprimeDetalheNFCe).toString()); 
		this.imprimeDetalheNFCe = imprimeDetalheNFCe;
	}
	
	public void setIndicadorConsultaWebService(boolean indicadorConsultaWebService) throws ExcecaoNaoLocal
	{
		this.colocaDados("indconweb", new Boolean(indicadorConsultaWebService).toString()); 
		this.indicadorConsultaWebService = indicadorConsultaWebService;
	}
	
	public void setConfirmarSenha(boolean confirmarSenha) throws ExcecaoNaoLocal
	{
		this.colocaDados("confSenha", new Boolean(confirmarSenha).toString()); 
		this.confirmarSenha = confirmarSenha;	
	}
	
	public void setEhSeguroPortateis(boolean ehSeguroPortateis) throws ExcecaoNaoLocal
	{
		this.colocaDados("ehSegPort", new Boolean(ehSeguroPortateis).toString()); 
		this.ehSeguroPortateis = ehSeguroPortateis;			
	}
	
	public void setContadoresInconsistentes(boolean contadoresInconsistentes) throws ExcecaoNaoLocal
	{
		this.colocaDados("contInc", new Boolean(contadoresInconsistentes).toString()); 
		this.contadoresInconsistentes = contadoresInconsistentes;		
	}
	
	public void setDataHoraEntradaOperador(Data dataHoraEntradaOperador) throws ExcecaoNaoLocal
	{
		this.colocaDados("dtHrEntOper", dataHoraEntradaOperador);
		this.dataHoraEntradaOperador = dataHoraEntradaOperador;			
	}
	

	

	public void setChaveTransacao(ChaveTransacao chave) throws ExcecaoNaoLocal
	{
		String[] str = null;
		if(chave != null)
			str = new String[]{chave.getData().toString(),String.valueOf(chave.getNumero()),chave.getCodigoPdv(),chave.getCodigoLoja()};
		this.colocaDados("chtr",str);
		this.chaveTransacao = chave;
        CSIDebug.println("GerenciadorCMOSCompoente :: setChaveTransacao() - RRR 5_0 chaveTransacao = "+chaveTransacao);        
	}

	/**
	 * The array is stored and kept as given, with no conversion, unlike the ChaveTransacao
	 * setters.
	 */
	public void setChaveTransacaoNFe(String[] chave) throws ExcecaoNaoLocal
	{
		this.colocaDados("chaveNfe",chave);
		this.chaveTransacaoNfe = chave;
        CSIDebug.println("GerenciadorCMOSCompoente :: setChaveTransacaoNFe() - RRR 5_0 chaveTransacaoNfe = "+chaveTransacaoNfe);        
	}		
	
	public void setChaveTransacaoCancelamentoPendente(ChaveTransacao chave) throws ExcecaoNaoLocal
	{
		String str[] = null;
		if(chave != null)
			str = new String[]{chave.getData().toString(),String.valueOf(chave.getNumero()),chave.getCodigoPdv(),chave.getCodigoLoja()};
		this.colocaDados("chTrCanc",str);
		this.chaveTransacaoCancelamentoPendente = chave;
        CSIDebug.println("GerenciadorCMOSCompoente :: setChaveTransacaoCancelamentoPendente() - RRR 5_0 setChaveTransacaoCancelamentoPendente = "+chaveTransacaoCancelamentoPendente);        
	}
	
	public void setConjuntoParcela(ConjuntoParcela parcelas) throws ExcecaoNaoLocal
	{
		colocaDados("conjparc",parcelas);
		conjuntoParcela = parcelas;	
	}	
		
	/**
	 * Zero is stored as null and any other value as decimal text, so 3 becomes "3".
	 * setContadorIndiceOferta ("conio") and setContadorTrocaImpressao ("contr") follow the same
	 * rule.
	 */
	public void setContadorEventoTransacao(int contador) throws ExcecaoNaoLocal
	{
		String str = null;
		if(contador != 0)
			str = String.valueOf(contador);
		this.colocaDados("conev",str);
		this.contadorEventoTransacao = contador;
        CSIDebug.println("GerenciadorCMOSCompoente :: setContadorEventoTransacao() - RRR contadorEventoTransacao = "+contadorEventoTransacao);
	}

	public void setContadorIndiceOferta(int contador) throws ExcecaoNaoLocal
	{
		String str = null;
		if(contador != 0)
			str = String.valueOf(contador);
		this.colocaDados("conio",str);
		this.contadorIndiceOferta = contador;
        CSIDebug.println("GerenciadorCMOSCompoente :: setContadorIndiceOferta() - RRR contadorIndiceOferta = "+contadorIndiceOferta);
	}			
	
	public void setContadorTrocaImpressao(int contador) throws ExcecaoNaoLocal
	{
		String str = null;
		if(contador != 0)
			str = String.valueOf(contador);
		this.colocaDados("contr",str);
		this.contadorTrocaImpressao = contador;
        CSIDebug.println("GerenciadorCMOSCompoente :: setContadorTrocaImpressao() - RRR contadorTrocaImpressao = "+contadorTrocaImpressao);
	}	
		

	public void setDataUploadBase(Data data) throws ExcecaoNaoLocal
	{
		this.colocaDados("dub",data);
		this.dataUploadBase = data;
	}

	public void setClienteTrocaExtensivel(ClienteTrocaExtensivel dadosClienteTrocaExtensivel) throws ExcecaoNaoLocal
	{		
        this.colocaDados("cltext",dadosClienteTrocaExtensivel);	
		this.clienteTrocaExtensivel = dadosClienteTrocaExtensivel;			
	}


	/**
	 * The exchange and IMEI collections go through colocaDadosArquivo instead of colocaDados, each
	 * under its own short key.
	 */
	public void setProdutosTrocados(CSIVector dados) throws ExcecaoNaoLocal
	{
		this.colocaDadosArquivo("prdtrc",dados);
		this.produtoTroca = dados;
	}
	
	
	public void setProdutosTrocadosComIMEI(CSIVector dados) throws ExcecaoNaoLocal
	{
		this.colocaDadosArquivo("ptimei",dados);
		this.colecaoProdutosTrocaIMEI = dados;		
	}		

	public void setIMEIsConsultados(CSIVector dados) throws ExcecaoNaoLocal
	{
		this.colocaDadosArquivo("imeico",dados);
		this.colecaoIMEIsConsultados = dados;		
	}	
	
	public void setImeisPreVendidos(CSIVector dados) throws ExcecaoNaoLocal
	{
		this.colocaDadosArquivo("imeive",dados);
		this.colecaoIMEIsPreVendidos = dados;		
	}	
	
	public void setColecaoClienteTroca(VetorCSI dados) throws ExcecaoNaoLocal
	{
		this.colocaDadosArquivo("cocltr",dados);	
		this.colecaoClienteTroca = dados;
	}

	public void setDiretorioTarget(String newValor) throws ExcecaoNaoLocal
	{		
		this.colocaDados("dicTarget", newValor);
		this.diretorioTarget = newValor;
	}
	
	public void setInfoPedido(InfoPedido newValor) throws ExcecaoNaoLocal
	{		
		this.colocaDados("infoPedido", newValor);
		this.infoPedido= newValor;
	}

	
	
	/**
	 * The flow element and the flow transaction are written with colocaObjetoArquivo, under "elfl"
	 * and "transF".
	 */
	public void setElementoFluxo(ElementoFluxo elem) throws ExcecaoNaoLocal
	{		
		this.colocaObjetoArquivo("elfl",elem);
		this.elementoFluxo = elem;
	}	
	

	public void setEhVendaListaCasamento(boolean ehVendaListaCasamento) throws ExcecaoNaoLocal
	{		
        this.colocaDados("ehVdLtCs",new Boolean(ehVendaListaCasamento));
		this.ehVendaListaCasamento = ehVendaListaCasamento;
	}
	/**
	 * Always writes a value, "true" or "false" from string concatenation, through
	 * escreveNoArquivo.
	 */
	public void setIndJaSubtraiuNumeroCupom(boolean indJaSubtraiuNumeroCupom) throws ExcecaoNaoLocal
	{	
		String valor = null;
		valor = indJaSubtraiuNumeroCupom+ "";
		escreveNoArquivo("insunucu", valor);
		this.indJaSubtraiuNumeroCupom = indJaSubtraiuNumeroCupom;
		CSIDebug.println("GerenciadorCMOSComponente :: setIndJaSubtraiuNumeroCupom :: "+indJaSubtraiuNumeroCupom);
	}	
	
	/**
	 * Only true is stored as "true"; false writes null under "utCuCa".
	 */
	public void setUtilizouCupomCampanha15(boolean utilizouCupomCampanha15) throws ExcecaoNaoLocal
	{	
		String valor = null;
		if (utilizouCupomCampanha15)
			valor = utilizouCupomCampanha15+ "";
		
		this.colocaDados("utCuCa",valor);
		this.utilizouCupomCampanha15 = utilizouCupomCampanha15;
	}
	
	public void setTransacaoFluxo(Transacao Trans) throws ExcecaoNaoLocal
	{			
		this.colocaObjetoArquivo("transF",Trans);
		this.transacaoFluxo = Trans;
	}		
    
    
	public void setEndDestino(String newValor) throws ExcecaoNaoLocal
	{	
		this.colocaDados("END_DEST",newValor);
        this.endDestino = newValor;
	}

	/**
	 * A value equal to CSIBigDecimal.getZero() by equals is stored as null, and any other as its
	 * toString text. A null argument throws NullPointerException before anything is written.
	 */
	public void setEntradaAcumulada(CSIBigDecimal ent) throws ExcecaoNaoLocal
	{
		String str = null;
		if(! ent.equals(CSIBigDecimal.getZero()))
			str = ent.toString() ;
		
		this.colocaDados("entac",str);
		this.entradaAcumulada = ent;
	}		

	/**
	 * Stores only the state's key string, not the object. A null state throws NullPointerException
	 * before the write, so neither storage nor the field changes.
	 */
	public void setEstado(Estado est) throws ExcecaoNaoLocal
	{	
		String str = null;
        str = est.getChaveString();
		
       	this.colocaDados("est",str);
        this.estado = est;
        
	}
    
	/**
	 * A null key writes null under "evs"; otherwise its toString text is stored.
	 */
	public void setEventoStatus(Chave evento) throws ExcecaoNaoLocal
	{
		String str = null;
		if(evento != null)
			str = evento.toString();
		
		this.colocaDados("evs",str);
		this.eventoStatus = evento;
	}
}
