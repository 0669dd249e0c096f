/*
 * Keeps a cash-drawer transaction that adds extra persistent data to
 * TransacaoSangriaRessuprimento: the extra values live in an Object array and a long array, each
 * position named by a POS_ constant. Every getter fetches the object and array through ObjectStore
 * before reading, and every setter marks the array dirty before writing, so the store saves the
 * change. The constructors build the arrays through inicializaAtributosFisicos before any accessor
 * can run, while the ClassInfo constructor relies on initializeContents to load them from the
 * store. getDados copies the whole state, inherited fields included, into a
 * DadosTransacaoSangriaRessuprimento. The total methods sum quantity times value per payment form
 * from the CCB set and add that sum to the inherited total.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * All state this subclass adds sits in the three arrays below, so the store persists it as three
 * array fields rather than one field per value.
 */
public class TransacaoSangriaRessuprimentoExtensivel extends TransacaoSangriaRessuprimento{

    private static final long serialVersionUID = 3097251741438954114L;
    /**
     * Loaded and flushed as array field 1; inicializaAtributosFisicos does not assign it and no
     * accessor here reads its elements.
     */
    private boolean atributosBooleanos[];
    /**
     * Array field 2; it is created with two elements and indexed by POS_VAL_NUMERO_CUPOM and
     * POS_VAL_SEQUENCIAL.
     */
    private long atributosLong[];
    /**
     * Array field 3 with twelve slots, one per POS_ index from 0 to 11; each getter casts its slot
     * to a fixed type, so a slot holding another type makes that getter throw ClassCastException.
     */
    private java.lang.Object atributosObject[];


    /**
     * Indices into atributosObject; a new index must stay below the array length set in
     * inicializaAtributosFisicos, which is derived from POS_OBJ_LOGINS_AUDITORIA_VALIDADOS.
     */
    private static final int POS_VAL_SANGRIAS_CCB              = 0;
    private static final int POS_VAL_SANGRIAS_FINIVEST         = 1;
    private static final int POS_VAL_SANGRIAS_DATA_DEPOSITO    = 2;

    private static final int POS_VAL_BANCO_DINHEIRO            = 3;
    private static final int POS_VAL_BANCO_CHEQUE              = 4;

	private static final int POS_CARTOES_PRESENTE              = 5;
	private static final int POS_CHEQUES_SANGRADOS		       = 6;
	
	private static final int POS_COMPONENTE_DESTINO            = 7;
	private static final int POS_DIFERENCA_CAIXA               = 8;
	
	private static final int POS_COMPONENTE_ORIGEM             = 9;
	private static final int POS_VALOR_CARTOES_PRESENTE        = 10;
	/**
	 * Highest object index; the array length is this plus one, which is 12, and the audit-login
	 * accessors check that length before touching the slot.
	 */
	private static final int POS_OBJ_LOGINS_AUDITORIA_VALIDADOS = 11;
	
	
    /**
     * Indices into atributosLong, whose length is 2.
     */
    private static final int POS_VAL_NUMERO_CUPOM               = 0;

    private static final int POS_VAL_SEQUENCIAL                 = 0;

    /**
     * Describes this class to the store; initializeContents and flushContents pass it with field
     * numbers 1 to 3 to read and write the arrays.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel");

    /**
     * Builds a new transaction whose CCB and Finivest sets start empty.
     */
    public TransacaoSangriaRessuprimentoExtensivel(int numero, String numeroPDV, Data data, Chave chaveOperador, String tipo, ConjuntoTotalRecebimento conjuntoTotalRecebimento, String codigoLoja) throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoTipoInvalido, ExcecaoConjuntoTotalRecebimentoInvalido{
        super(numero,numeroPDV,data,chaveOperador,tipo,conjuntoTotalRecebimento,codigoLoja);
        // Assigned after super(...), so the stored code is 22 whatever the superclass constructor
        // wrote; getDados reports it through getTipoTransacao.
        this.tipoTransacao = 22;

        // Must run before any accessor, because every getter indexes atributosObject or
        // atributosLong, which are null until this call.
        inicializaAtributosFisicos();
    }

    /**
     * Each optional field is set only when its value is non-null, so absent values stay unset
     * rather than holding empty wrappers; the type code, number and the two boolean flags are
     * always set.
     */
    public DadosGerais getDados(){

    	// Remember the last detail array fetched, so ObjectStore.fetch runs once per array rather
    	// than once per element.
    	String[] ultimoDetalheBuscado = null, ultimoDetalheValorBuscado = null;

        DadosTransacaoSangriaRessuprimento dados = new DadosTransacaoSangriaRessuprimento();

        DadoInt dadoTipoTransacao = new DadoInt();
        dadoTipoTransacao.setValor(this.getTipoTransacao());
        dados.setTipoTransacao(dadoTipoTransacao);

        DadoInt dadoNumeroTransacao = new DadoInt();
        dadoNumeroTransacao.setValor(this.getNumero());
        dados.setNumeroTransacao(dadoNumeroTransacao);

        if(this.getStatus()!=null) {

            DadoString dadoStatus = new DadoString();
            dadoStatus.setValor(this.getStatus());
            dados.setStatus(dadoStatus);
        }

        if(this.getNumeroPDV()!=null) {

            DadoString dadoNumeroPDV = new DadoString();
            dadoNumeroPDV.setValor(this.getNumeroPDV());
            dados.setNumeroPDV(dadoNumeroPDV);
        }

        if(this.getCodigoLoja()!=null) {

            DadoString dadoCodigoLoja = new DadoString();
            dadoCodigoLoja.setValor(this.getCodigoLoja());
            dados.setCodigoLoja(dadoCodigoLoja);
        }

        if(this.getData()!=null) {

            DadoData dadoData = new DadoData();
            dadoData.setValor(this.getData());
            dados.setData(dadoData);
        }

        if(this.getDataAbertura()!=null){

            DadoData dadoDataAbertura = new DadoData();
            dadoDataAbertura.setValor(this.getDataAbertura());
            dados.setDataAbertura(dadoDataAbertura);
        }

        if(this.getInformeExcecao()!=null){

            DadoVetor dadoVetorInformeExcecao = new DadoVetor();
            Vector vectorInformeExcecao = new Vector();

            // Each InformeExcecao becomes a DadoInformeExcecao inside a
            // DadoOpcaoVetorInformeExcecao, kept in the order elementos() returns.
            Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
            while(enumerationInformeExcecao.hasMoreElements()) {

                InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();

                DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();

                DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();

                DadoString dadoNomeExcecao = new DadoString();
                dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
                dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

                DadoString dadoCodigoMensagem = new DadoString();
                dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
                dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

                DadoString dadoComplemento = new DadoString();
                dadoComplemento.setValor(informeExcecao.getComplemento());
                dadoInformeExcecao.setComplemento(dadoComplemento);

                DadoHora dadoHora = new DadoHora();
                dadoHora.setValor(informeExcecao.getHora());
                dadoInformeExcecao.setHora(dadoHora);

                // When the detail array is null the informacoesDetalhe field is left unset rather
                // than given an empty vector.
                String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
                if(arrayInfoDetalhe != null) {

                	DadoVetor infoDetalhes = new DadoVetor();
                	Vector vetorDetalhes = new Vector();
                	for(int i = 0; i < arrayInfoDetalhe.length; i++) {
                		
                		// On the first pass the array differs from the remembered one and is
                		// fetched; later passes over the same array skip the fetch.
                		if(arrayInfoDetalhe != ultimoDetalheBuscado) {
	                		ObjectStore.fetch(arrayInfoDetalhe);
	                		ultimoDetalheBuscado = arrayInfoDetalhe;
                		}
                		
                		// Null entries are skipped, so the detail vector can be shorter than the
                		// array; for example {"a", null, "b"} yields two elements.
                		if(arrayInfoDetalhe[i] != null) {
		                    DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
		                    
	                		if(arrayInfoDetalhe != ultimoDetalheValorBuscado) {
		                		ObjectStore.fetch(arrayInfoDetalhe);
		                		ultimoDetalheValorBuscado = arrayInfoDetalhe;
	                		}
	                		
		                    elementoDetalhe.setValor(arrayInfoDetalhe[i]);
		                    vetorDetalhes.add(elementoDetalhe);
                		}
		            }
                    infoDetalhes.setValor(vetorDetalhes);
                    dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
                }

                dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);

                vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
            }

            dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
            dados.setInformeExcecao(dadoVetorInformeExcecao);
        }

        DadoBoolean dadoProcessadoSP = new DadoBoolean();
        dadoProcessadoSP.setValor(this.isProcessadoSP());
        dados.setProcessadoSP(dadoProcessadoSP);

        DadoBoolean dadoOrigemTransacao = new DadoBoolean();
        dadoOrigemTransacao.setValor(this.getOrigemTransacao());
        dados.setOrigemTransacao(dadoOrigemTransacao);

        if(this.getDataInicioValidade()!=null){

            DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor(this.getDataInicioValidade());
            dados.setDataInicioValidade(dadoDataInicioValidade);
        }

        if(this.getDataUltimaAlteracao()!=null){

            DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
            dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
        }

        // Only a ChaveString key can be wrapped; a null key or any other Chave type leaves
        // usuarioAutorizacao unset, and the same holds for the two keys below.
        if(this.getUsuarioAutorizacao() instanceof ChaveString){

            DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
            dadoUsuarioAutorizacao.setValor((ChaveString)this.getUsuarioAutorizacao());
            dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
        }

        if(this.getEventoAutorizacao() instanceof ChaveString){

            DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
            dadoEventoAutorizacao.setValor((ChaveString)this.getEventoAutorizacao());
            dados.setEventoAutorizacao(dadoEventoAutorizacao);
        }

        if(this.getChaveOperador() instanceof ChaveString){

            DadoChaveString dadoChaveOperador = new DadoChaveString();
            dadoChaveOperador.setValor((ChaveString)this.getChaveOperador());
            dados.setChaveOperador(dadoChaveOperador);
        }

        if(this.getTipo()!=null){

            DadoString dadoTipo = new DadoString();
            dadoTipo.setValor(this.getTipo());
            dados.setTipo(dadoTipo);
        }

        // Each TotalRecebimento is wrapped in a DadoOpcaoVetorTotalRecebimento in the order
        // elementos() returns; an empty set yields an empty vector, not an unset field.
        if(this.getConjuntoTotalRecebimento()!=null){

            DadoVetor dadoVetorTotaisSangrados = new DadoVetor();
            Vector vectorTotaisSangrados = new Vector();

            Enumeration enumerationTotaisSangrados = this.getConjuntoTotalRecebimento().elementos();

            while(enumerationTotaisSangrados.hasMoreElements()){

                DadoOpcaoVetorTotalRecebimento dadoOpcaoVetorTotaisSangrados = new DadoOpcaoVetorTotalRecebimento();
                dadoOpcaoVetorTotaisSangrados.setValor((TotalRecebimento)enumerationTotaisSangrados.nextElement());
                vectorTotaisSangrados.add(dadoOpcaoVetorTotaisSangrados);
            }

            dadoVetorTotaisSangrados.setValor(vectorTotaisSangrados);
            dados.setTotaisSangrados(dadoVetorTotaisSangrados);
        }

        // The CCB and Finivest sets are exported the same way as the main set, each into its own
        // field of the result.
        if(this.getConjuntoTotalRecebimentoSangriaCCB()!=null){

            DadoVetor dadoVetorTotaisSangrados = new DadoVetor();
            Vector vectorTotaisSangrados = new Vector();

            Enumeration enumerationTotaisSangrados = this.getConjuntoTotalRecebimentoSangriaCCB().elementos();

            while(enumerationTotaisSangrados.hasMoreElements()){

                DadoOpcaoVetorTotalRecebimento dadoOpcaoVetorTotaisSangrados = new DadoOpcaoVetorTotalRecebimento();
                dadoOpcaoVetorTotaisSangrados.setValor((TotalRecebimento)enumerationTotaisSangrados.nextElement());
                vectorTotaisSangrados.add(dadoOpcaoVetorTotaisSangrados);
            }

            dadoVetorTotaisSangrados.setValor(vectorTotaisSangrados);
            dados.setTotaisSangradosCCB(dadoVetorTotaisSangrados);
        }

        if(this.getConjuntoTotalRecebimentoSangriaFinivest()!=null){

            DadoVetor dadoVetorTotaisSangrados = new DadoVetor();
            Vector vectorTotaisSangrados = new Vector();

            Enumeration enumerationTotaisSangrados = this.getConjuntoTotalRecebimentoSangriaFinivest().elementos();

            while(enumerationTotaisSangrados.hasMoreElements()){

                DadoOpcaoVetorTotalRecebimento dadoOpcaoVetorTotaisSangrados = new DadoOpcaoVetorTotalRecebimento();
                dadoOpcaoVetorTotaisSangrados.setValor((TotalRecebimento)enumerationTotaisSangrados.nextElement());
                vectorTotaisSangrados.add(dadoOpcaoVetorTotaisSangrados);
            }

            dadoVetorTotaisSangrados.setValor(vectorTotaisSangrados);
            dados.setTotaisSangradosFinivest(dadoVetorTotaisSangrados);
        }

     	
        // Elements are cast to String, so the cartões presente vector must hold only strings or
        // this throws ClassCastException.
        if(this.getCartoesPresente()!=null){

            DadoVetor dadoVetorCartoesPresente = new DadoVetor();
            Vector vectorCartoesPresente = new Vector();

            Enumeration enumerationCartoesPresente = this.getCartoesPresente().elements();

            while(enumerationCartoesPresente.hasMoreElements()){

            	DadoOpcaoVetorString dadoOpcaoVetorCartoesPresente = new DadoOpcaoVetorString();
            	dadoOpcaoVetorCartoesPresente.setValor((String)enumerationCartoesPresente.nextElement());

                vectorCartoesPresente.add(dadoOpcaoVetorCartoesPresente);
            }

            dadoVetorCartoesPresente.setValor(vectorCartoesPresente);
            dados.setCartoesPresente(dadoVetorCartoesPresente);
        }
        
        return dados;
    }

    public static void main(String[] args) {
    }
    

    /**
     * Sums every value of the map from the inherited calculaTotalSangriasRessuprimentos, then adds
     * the CCB sum; for example map values 100.00 and 50.00 plus a CCB total of 30.00 give 180.00,
     * and an empty map contributes zero.
     */
    public CSIBigDecimal calculaValorTotalSangriasRessuprimentos(){
		
    	System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::1");
		CSIHashMap totalSangriasRessuprimentos = calculaTotalSangriasRessuprimentos();			
		
		CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
		Enumeration valores = totalSangriasRessuprimentos.elements();
		while (valores.hasMoreElements()) {
			System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::LACO 1");
			// Each map value is cast to CSIBigDecimal, so the inherited map must hold only that
			// type.
			valorTotal = valorTotal.add((CSIBigDecimal) valores.nextElement());		
			System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::valor = " + valorTotal);
		}
		
		System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::return");
		
		// Added once, after the loop, so the CCB amount sits on top of the inherited per-form sums
		// and is not folded into any one form.
		valorTotal=valorTotal.add(this.calculaValorTotalSangriasRessuprimentosExtensivel());
		return valorTotal;		
    }
    

            
   /**
    * Same as the first constructor, then replaces the empty CCB set with sangriaCCB; a null
    * sangriaCCB throws ExcecaoConjuntoTotalRecebimentoInvalido after the arrays are built.
    */
   public TransacaoSangriaRessuprimentoExtensivel(int numero, String numeroPDV, Data data, Chave chaveOperador, String tipo, ConjuntoTotalRecebimento conjuntoTotalRecebimento, String codigoLoja, ConjuntoTotalRecebimento sangriaCCB) throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoTipoInvalido, ExcecaoConjuntoTotalRecebimentoInvalido{
       super(numero,numeroPDV,data,chaveOperador,tipo,conjuntoTotalRecebimento,codigoLoja);
       this.tipoTransacao = 22;
       // Must precede the setter, which writes into atributosObject.
       inicializaAtributosFisicos();

       this.setConjuntoTotalRecebimentoASangriaCCB(sangriaCCB);
    }    
    
    /**
     * Groups the CCB set by getFormaAssociada and sums quantity times value per form, returning an
     * empty map when the set is null or empty; for example quantity 2 at 10.00 and quantity 1 at
     * 5.00 for the same form give one entry of 25.00.
     */
    public CSIHashMap calculaTotalSangriasRessuprimentosExtensivel(){
		
    	CSIHashMap totalSangrias = new CSIHashMap();    	
    	
    	System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentosExtensivel()::1");
    	ConjuntoTotalRecebimento conjTotalRecebimento = this.getConjuntoTotalRecebimentoSangriaCCB();
		System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentosExtensivel()::2");
		if(conjTotalRecebimento != null){
		    System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentosExtensivel()::3");
			Enumeration totaisRecebimento = conjTotalRecebimento.elementos();
			System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentosExtensivel()::4");
			while (totaisRecebimento.hasMoreElements()) {
				System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentosExtensivel()::LACO 1");
				
				TotalRecebimento totalRecebimento = (TotalRecebimento) totaisRecebimento.nextElement();
				
				// The int quantity goes through its decimal string so it can be multiplied as a
				// CSIBigDecimal.
				CSIBigDecimal quantidade = new CSIBigDecimal(Integer.toString(totalRecebimento.getQuantidade()));
				CSIBigDecimal valorTotal = quantidade.multiply(totalRecebimento.getValor());
				System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentosExtensivel()::LACO 2");
				// A missing key starts the form's total with this line's value.
				if (totalSangrias.get(totalRecebimento.getFormaAssociada()) == null) {
					System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentosExtensivel()::LACO, 1a VEZ");
					totalSangrias.put(totalRecebimento.getFormaAssociada(), valorTotal);
				} else {
					System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentosExtensivel()::LACO, 2a VEZ");
					CSIBigDecimal valor = (CSIBigDecimal) totalSangrias.get(totalRecebimento.getFormaAssociada()); 
					// add returns its result, which is assigned here, so the sum must be put back
					// into the map to update the entry.
					valor = valor.add(valorTotal);
					totalSangrias.put(totalRecebimento.getFormaAssociada(), valor);
				}
			}				
		}
		
		System.out.println("TransacaoSangriaRessuprimento::calculaTotalSangriasRessuprimentosExtensivel()::return");
		return totalSangrias;
    }    
    

    /**
     * Adds the per-form CCB totals into one value, zero when there are none;
     * calculaValorTotalSangriasRessuprimentos adds this to the inherited total.
     */
    public CSIBigDecimal calculaValorTotalSangriasRessuprimentosExtensivel(){
	
		System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::1");
		CSIHashMap totalSangriasRessuprimentos = this.calculaTotalSangriasRessuprimentosExtensivel();
		
		CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
		Enumeration valores = totalSangriasRessuprimentos.elements();
		while (valores.hasMoreElements()) {
			System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::LACO 1");
			valorTotal = valorTotal.add((CSIBigDecimal) valores.nextElement());		
			System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::Valor = " + valorTotal);
		}
		
		System.out.println("TransacaoSangriaRessuprimento::calculaValorTotalSangriasRessuprimentos()::return");
		
		return valorTotal;		
    }        

    /**
     * Removes the CCB total keyed by the form's getChave; ExcecaoObjetoInexistente from deleta
     * reaches the caller.
     */
    public void excluirTotalCCB(FormasRecebimento formasRecebimento) throws ExcecaoObjetoInexistente{

        ConjuntoTotalRecebimento ctr;

        ctr = getConjuntoTotalRecebimentoSangriaCCB();
        ctr.deleta(formasRecebimento.getChave());
    }

    /**
     * Same as excluirTotalCCB, but on the Finivest set.
     */
    public void excluirTotalFinivest(FormasRecebimento formasRecebimento) throws ExcecaoObjetoInexistente{

        ConjuntoTotalRecebimento ctr;

        ctr = getConjuntoTotalRecebimentoSangriaFinivest();
        ctr.deleta(formasRecebimento.getChave());
    }

    /**
     * The object is fetched when ODIObjectState is negative and the array is fetched before
     * indexing; every getter below follows this order.
     */
    public ConjuntoTotalRecebimento getConjuntoTotalRecebimentoSangriaCCB() {
                if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
                Object obj1[] = this.atributosObject;
                ObjectStore.fetch(obj1);
                
                ConjuntoTotalRecebimento resposta = (ConjuntoTotalRecebimento)obj1[POS_VAL_SANGRIAS_CCB];
                return resposta;
    }

    /**
     * Holds the Data created during construction unless setDataDeposito replaced it, possibly with
     * null.
     */
    public Data getDataDeposito() {
                if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
                Object obj1[] = this.atributosObject;
                ObjectStore.fetch(obj1);
                
                Data resposta = (Data)obj1[POS_VAL_SANGRIAS_DATA_DEPOSITO];
                return resposta;
    }

    public ConjuntoTotalRecebimento getConjuntoTotalRecebimentoSangriaFinivest() {
                if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
                Object obj1[] = this.atributosObject;
                ObjectStore.fetch(obj1);
                
                ConjuntoTotalRecebimento resposta = (ConjuntoTotalRecebimento)obj1[POS_VAL_SANGRIAS_FINIVEST];
                return resposta;
    }

    /**
     * Adds to the CCB set; ExcecaoObjetoJaExistente from inclui reaches the caller.
     */
    public void incluirTotalCCB(TotalRecebimento totalRecebimento) throws ExcecaoObjetoJaExistente{
        
        ConjuntoTotalRecebimento ctr;
        
        ctr = getConjuntoTotalRecebimentoSangriaCCB();
        ctr.inclui(totalRecebimento);
    }

    /**
     * Same as incluirTotalCCB, but on the Finivest set.
     */
    public void incluirTotalFinivest(TotalRecebimento totalRecebimento) throws ExcecaoObjetoJaExistente{
        
        ConjuntoTotalRecebimento ctr;
        
        ctr = getConjuntoTotalRecebimentoSangriaFinivest();
        ctr.inclui(totalRecebimento);
    }

    /**
     * Creates the persistent arrays for a new object: atributosObject gets 12 slots and
     * atributosLong 2. Slots POS_DIFERENCA_CAIXA and POS_COMPONENTE_ORIGEM are not assigned, so
     * their getters return null until set.
     */
    private void inicializaAtributosFisicos(){
        
        // When bit 2 of ODIObjectState is set, the object is marked dirty first, so replacing its
        // array references is recorded.
        if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.atributosObject = new java.lang.Object[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS + 1];
        // The array is marked dirty before each slot is written, so the store records every
        // assignment.
        ObjectStore.dirty(this.atributosObject);
        this.atributosObject[ POS_VAL_SANGRIAS_CCB ]               = new ConjuntoTotalRecebimento();
        ObjectStore.dirty(this.atributosObject);
        this.atributosObject[ POS_VAL_SANGRIAS_FINIVEST ]          = new ConjuntoTotalRecebimento();
        ObjectStore.dirty(this.atributosObject);
        this.atributosObject[ POS_VAL_SANGRIAS_DATA_DEPOSITO ]     = new Data();
        ObjectStore.dirty(this.atributosObject);
        this.atributosObject[ POS_VAL_BANCO_DINHEIRO ]             = new String();
        ObjectStore.dirty(this.atributosObject);
        this.atributosObject[ POS_VAL_BANCO_CHEQUE ]               = new String();
        ObjectStore.dirty(this.atributosObject);
        this.atributosObject[ POS_CARTOES_PRESENTE ]               = new CSIVector();
    	ObjectStore.dirty(this.atributosObject);
        this.atributosObject[ POS_CHEQUES_SANGRADOS ] 			   = new CSIVector();
        ObjectStore.dirty(this.atributosObject);
        this.atributosObject[ POS_COMPONENTE_DESTINO] 			   = new String();
        
        ObjectStore.dirty(this.atributosObject);
        // Starts at the ZERO constant rather than null, so getValorSuprimentoCartaoPresente
        // returns zero on a new object.
        this.atributosObject[ POS_VALOR_CARTOES_PRESENTE] 		   = CSIBigDecimal.ZERO;
        ObjectStore.dirty(this.atributosObject);
        this.atributosObject[ POS_OBJ_LOGINS_AUDITORIA_VALIDADOS ] = new CSIVector();
    
        this.atributosLong = new long[2];

    }

    /**
     * Enumerates the CCB set directly, without a null check on the slot.
     */
    public Enumeration listarTotaisSangriaCCB(){

        return this.getConjuntoTotalRecebimentoSangriaCCB().elementos();
    }

    public Enumeration listarTotaisSangriaFinivest(){

        return this.getConjuntoTotalRecebimentoSangriaFinivest().elementos();
    }


    /**
     * Rejects null with ExcecaoConjuntoTotalRecebimentoInvalido, so after a successful call the
     * CCB slot holds a set; the array is dirtied before the write so the store saves it.
     */
    public void setConjuntoTotalRecebimentoASangriaCCB(ConjuntoTotalRecebimento totaisSangrados) throws ExcecaoConjuntoTotalRecebimentoInvalido{
                if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
                
                
        if(totaisSangrados!=null){
            
                        Object obj1[] = this.atributosObject;
                        ObjectStore.dirty(obj1);
                        
            obj1[POS_VAL_SANGRIAS_CCB] = totaisSangrados;
        } else {
            throw new ExcecaoConjuntoTotalRecebimentoInvalido();
        }
    }

    /**
     * Accepts null, unlike the two set setters.
     */
    public void setDataDeposito(com.fensaro.info.datas.Data dataDeposito) {
                if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
                Object obj1[] = this.atributosObject;
                ObjectStore.dirty(obj1);
        
        obj1[POS_VAL_SANGRIAS_DATA_DEPOSITO] = dataDeposito;
    }

    /**
     * Same as the CCB setter, but for the Finivest slot.
     */
    public void setConjuntoTotalRecebimentoASangriaFinivest(ConjuntoTotalRecebimento totaisSangrados) throws ExcecaoConjuntoTotalRecebimentoInvalido{
                if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
                
                
        if(totaisSangrados!=null){
            
                        Object obj1[] = this.atributosObject;
                        ObjectStore.dirty(obj1);
                        
            obj1[POS_VAL_SANGRIAS_FINIVEST] = totaisSangrados;
        } else {
            throw new ExcecaoConjuntoTotalRecebimentoInvalido();
        }
    }

   /**
    * Returns 0 when the long array cannot be fetched or indexed, because any exception is caught;
    * an unset cupom also reads as 0.
    */
   public long getNumeroCupom() {
               if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
               long obj1[] = this.atributosLong;
               
               long resp = 0;
               try {
                       ObjectStore.fetch(obj1);
                       
                       resp = obj1[POS_VAL_NUMERO_CUPOM];
               } catch (Exception e) {}
           
               return resp;
   }

   /**
    * Dirties the long array before writing slot POS_VAL_NUMERO_CUPOM.
    */
   public void setNumeroCupom(long numero) {
               if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
               long obj1[] = this.atributosLong;
               ObjectStore.dirty(obj1);
               
       obj1[POS_VAL_NUMERO_CUPOM] = numero;
   }

    /**
     * Unlike getNumeroCupom, this getter lets any fetch or index failure reach the caller.
     */
    public long getSequencial() {
                if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
                long obj1[] = this.atributosLong;
                ObjectStore.fetch(obj1);
                
        return obj1[POS_VAL_SEQUENCIAL];
    }

    public void setSequencial(long numero) {
                if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
                long obj1[] = this.atributosLong;
                ObjectStore.dirty(obj1);
                
        obj1[POS_VAL_SEQUENCIAL] = numero;
    }

    /**
     * A new object holds an empty string here; setNumeroBancoSangriaDinheiro may store null.
     */
    public String getNumeroBancoSangriaDinheiro() {
                if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
                Object obj1[] = this.atributosObject;
                ObjectStore.fetch(obj1);
                
        return (String)obj1[POS_VAL_BANCO_DINHEIRO];
    }

    public void setNumeroBancoSangriaDinheiro(String val) {
                if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
                Object obj1[] = this.atributosObject;
                ObjectStore.dirty(obj1);
                
        obj1[POS_VAL_BANCO_DINHEIRO] = val;
    }

    /**
     * A new object holds an empty string here; setNumeroBancoSangriaCheque may store null.
     */
    public String getNumeroBancoSangriaCheque() {
                if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
                Object obj1[] = this.atributosObject;
                ObjectStore.fetch(obj1);
                
        return (String)obj1[POS_VAL_BANCO_CHEQUE];
    }

    public void setNumeroBancoSangriaCheque(String val) {
                if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
                Object obj1[] = this.atributosObject;
                ObjectStore.dirty(obj1);
                
        obj1[POS_VAL_BANCO_CHEQUE] = val;
    }
    
	/**
	 * getDados reads this vector and expects only String elements.
	 */
	public com.fensaro.util.CSIVector getCartoesPresente() {
					if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
					Object obj1[] = this.atributosObject;
					ObjectStore.fetch(obj1);
					
			return (CSIVector)obj1[POS_CARTOES_PRESENTE];
	}
	
	public void setCartoesPresente(com.fensaro.util.CSIVector val) {
					if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
					Object obj1[] = this.atributosObject;
					ObjectStore.dirty(obj1);
					
			obj1[POS_CARTOES_PRESENTE] = val;
	}	
	
	/**
	 * Returns null instead of failing when the stored array has no slot at this index, as the
	 * getters below do for theirs.
	 */
	public com.fensaro.util.CSIVector getListaCheques() {
				if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
				if (this.atributosObject.length <= POS_CHEQUES_SANGRADOS) return null;
				Object obj1[] = this.atributosObject;
				ObjectStore.fetch(obj1);
				
		return (CSIVector)obj1[POS_CHEQUES_SANGRADOS];
	}

	/**
	 * No length check, so this needs an array with at least seven slots.
	 */
	public void setListaCheques(com.fensaro.util.CSIVector val) {
				if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
				Object obj1[] = this.atributosObject;
				ObjectStore.dirty(obj1);
				
		obj1[POS_CHEQUES_SANGRADOS] = val;
	}	
	
	
	/**
	 * An empty string on a new object; null when the stored array is too short.
	 */
	public String getComponenteDestino(){
		if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
		if (this.atributosObject.length <= POS_COMPONENTE_DESTINO) return null;
		Object obj1[] = this.atributosObject;
		ObjectStore.fetch(obj1);
		return (String)obj1[POS_COMPONENTE_DESTINO];
	}
	
	public void setComponenteDestino(String componenteDestino){
		if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
		Object obj1[] = this.atributosObject;
		ObjectStore.dirty(obj1);
		
		obj1[POS_COMPONENTE_DESTINO] = componenteDestino;
	}
	
	/**
	 * Null on a new object, since inicializaAtributosFisicos does not fill this slot, and null
	 * when the array is too short.
	 */
	public CSIBigDecimal getDiferencaCaixa() {
		if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
		if (this.atributosObject.length <= POS_DIFERENCA_CAIXA) return null;
		Object obj1[] = this.atributosObject;
		ObjectStore.fetch(obj1);
		return  (CSIBigDecimal) obj1[POS_DIFERENCA_CAIXA];
	}
	
	public void setDiferencaCaixa(CSIBigDecimal diferencaCaixa) {
		if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
		Object obj1[] = this.atributosObject;
		ObjectStore.dirty(obj1);
		
		obj1[POS_DIFERENCA_CAIXA] = diferencaCaixa;
	}	
	
	
	
	/**
	 * Null on a new object for the same reason as getDiferencaCaixa.
	 */
	public String getComponenteOrigem(){
		if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
		if (this.atributosObject.length <= POS_COMPONENTE_ORIGEM) return null;
		Object obj1[] = this.atributosObject;
		ObjectStore.fetch(obj1);
		return (String)obj1[POS_COMPONENTE_ORIGEM];
	}
	
	public void setComponenteOrigem(String componenteOrigem){
		if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
		Object obj1[] = this.atributosObject;
		ObjectStore.dirty(obj1);
		
		obj1[POS_COMPONENTE_ORIGEM] = componenteOrigem;
	}
	
	/**
	 * Zero on a new object; null when the stored array is too short or a setter stored null.
	 */
	public CSIBigDecimal getValorSuprimentoCartaoPresente(){
		if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
		if (this.atributosObject.length <= POS_VALOR_CARTOES_PRESENTE) return null;
		Object obj1[] = this.atributosObject;
		ObjectStore.fetch(obj1);
		return (CSIBigDecimal)obj1[POS_VALOR_CARTOES_PRESENTE];
	}


	/**
	 * Stores the given value, null included, with no length check, so it needs an array of at
	 * least 11 slots.
	 */
	public void setValorSuprimentoCartaoPresente(CSIBigDecimal valorSuprimentoCartaoPresente){
	 	
		if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
		Object obj1[] = this.atributosObject;
		ObjectStore.dirty(obj1);
 	
		obj1[POS_VALOR_CARTOES_PRESENTE] = valorSuprimentoCartaoPresente;
	}
	
	/**
	 * Returns null for an array shorter than 12 slots; otherwise an empty vector replaces a null
	 * slot, so on such an array callers always get a non-null vector they can add to.
	 */
	public CSIVector getLoginsAuditoriaValidados(){
		
		if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
		if (this.atributosObject.length >= POS_OBJ_LOGINS_AUDITORIA_VALIDADOS+1) {
			Object obj[] = this.atributosObject;
			ObjectStore.fetch(obj);
			if (obj[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] == null) {
				// The array is dirtied before the lazy write so the new vector is persisted.
				ObjectStore.dirty(obj);
				obj[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] = new CSIVector();
			}
			
			Object obj1[] = this.atributosObject;
			ObjectStore.fetch(obj1);
			
			return (CSIVector)obj1[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS];
		} else {
			return null;
		}
	}
	
	/**
	 * Does nothing when the array is shorter than 12 slots, unlike the other setters, which assume
	 * their slot exists.
	 */
	public void setLoginsAuditoriaValidados(CSIVector loginsAuditoriaValidados){
		if ( (this.ODIObjectState < 0 )) ObjectStore.fetch(this);
		if (this.atributosObject.length >= POS_OBJ_LOGINS_AUDITORIA_VALIDADOS+1) {
			Object obj1[] = this.atributosObject;
			ObjectStore.dirty(obj1);
			obj1[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] = loginsAuditoriaValidados;
		}
	}
	
    /**
     * Called by the store to load a persistent object: array fields 1 to 3 map to the boolean,
     * long and object arrays, and the superclass loads its own fields afterwards.
     */
    public void initializeContents(GenericObject gobj) {
        atributosBooleanos = (boolean[])gobj.getArrayField(1, myOdiClassInfoInstance);
        atributosLong = (long[])gobj.getArrayField(2, myOdiClassInfoInstance);
        atributosObject = (java.lang.Object[])gobj.getArrayField(3, myOdiClassInfoInstance);
        super.initializeContents(gobj);
    }


    /**
     * Writes the arrays back under the same field numbers used by initializeContents; the two
     * methods must keep matching numbers or data lands in the wrong field.
     */
    public void flushContents(GenericObject gobj) {
        gobj.setArrayField(1, atributosBooleanos, myOdiClassInfoInstance);
        gobj.setArrayField(2, atributosLong, myOdiClassInfoInstance);
        gobj.setArrayField(3, atributosObject, myOdiClassInfoInstance);
        super.flushContents(gobj);
    }


    /**
     * Nulls the three array references, then lets the superclass clear its own fields.
     */
    public void clearContents() {
        atributosBooleanos = null;
        atributosLong = null;
        atributosObject = null;
        super.clearContents();
    }
    
    /**
     * Used by the store to create an instance; it skips inicializaAtributosFisicos, so the arrays
     * come only from initializeContents.
     */
    public TransacaoSangriaRessuprimentoExtensivel(ClassInfo ci) {
        super(ci);
    }

}
