/*
 * Models an operator pause transaction whose tipo is checked against ENTRADA or SAIDA, and stores
 * it in an ObjectStore database. The public constructor passes the shared fields to
 * TransacaoComOperador, checks tipo through setTipo and sets tipoTransacao to 26. getDados copies
 * the stored state into a transient DadosTransacaoPausa made of Dado* wrappers. getTipo and
 * setTipo call ObjectStore.fetch before touching tipo, and setTipo marks the object dirty before
 * writing. initializeContents, flushContents and clearContents move tipo between the field and the
 * GenericObject, then hand the remaining fields to the superclass; TransacaoPausaClassInfo
 * declares the matching layout.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Transação de pausa do operador, do tipo ENTRADA ou SAIDA.
 *
 */
public class TransacaoPausa extends com.fensaro.info.transacoes.TransacaoComOperador
{
	/**
	 * Only setTipo assigns this after checking the value; initializeContents loads whatever was
	 * stored, and clearContents sets it to null, which is why getDados tests it for null.
	 */
	private java.lang.String tipo;

	/**
	 * TransacaoPausa constructor. 
	 */
	public TransacaoPausa(int numero, String numeroPDV, Data data, Chave chaveOperador, String tipo, String codigoLoja) throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoTipoInvalido
	{
		// The superclass constructor runs first, so its validation exceptions
		// (ExcecaoStringInvalido, ExcecaoDataInvalida) surface before tipo is checked; a tipo
		// other than ENTRADA or SAIDA then makes setTipo throw ExcecaoTipoInvalido and no object
		// is returned.
		super(numero, numeroPDV, data, chaveOperador, codigoLoja);
		this.setTipo(tipo);
		// The private no-argument constructor sets the same value, so both creation paths carry
		// code 26.
		this.tipoTransacao = 26;
	}
    
    public boolean equals(java.lang.Object obj)
    {
        // A null argument also fails this instanceof test, so equals(null) returns false before
        // any cast.
        if (!(obj instanceof TransacaoPausa))
        {
            return false;
        }
        TransacaoPausa tr;
        tr = (TransacaoPausa) obj;
        // Equality needs both the superclass comparison and a match of tipo through
        // Procedimentos.compara; for example, ENTRADA and SAIDA pauses with otherwise equal fields
        // are not equal.
        if (super.equals(obj) && Procedimentos.compara(this.getTipo(), tr.getTipo()))
            return true;
        else
            return false;
    }
    
    /**
     * Returns a general data object containing data from this transaction. 
     *
     * @return com.fensaro.info.tiposGerais.DadosGerais A general data object containing data from this transaction
     */
    public com.fensaro.info.tiposGerais.DadosGerais getDados()
    {
    	// Each variable holds the detail array most recently fetched at its guard in the loop
    	// below. A given array is therefore fetched at the first element that reaches that guard
    	// and not again for its later elements; the next exception's array differs by reference,
    	// so it is fetched again.
    	Object[] detalhesBuscados = null;
    	String[] elementosDetalheBuscados = null;
        // The casts below to DadosTransacao, DadosTransacaoComAutorizacao and
        // DadosTransacaoComOperador only succeed if DadosTransacaoPausa is a subtype of each of
        // them.
        com.fensaro.info.transacoes.operacional.DadosTransacaoPausa dados = new DadosTransacaoPausa();

		// 1. Setando o tipo da transação.
        com.fensaro.info.tiposGerais.DadoInt dadoTipoTransacao = new com.fensaro.info.tiposGerais.DadoInt();
        // Type and number are ints and are copied unconditionally. The reference fields that
        // follow are copied only when non-null, so a missing value leaves the dados field unset
        // instead of holding a wrapper around null.
        dadoTipoTransacao.setValor(this.getTipoTransacao());
        ((com.fensaro.info.transacoes.DadosTransacao)dados).setTipoTransacao(dadoTipoTransacao);

		// 2. Setando o número da transação.
        com.fensaro.info.tiposGerais.DadoInt dadoNumeroTransacao = new com.fensaro.info.tiposGerais.DadoInt();
        dadoNumeroTransacao.setValor(this.getNumero());
        ((com.fensaro.info.transacoes.DadosTransacao)dados).setNumeroTransacao(dadoNumeroTransacao);

		// 3. Setando o status da transação.
		if (this.getStatus() != null)
		{
        	com.fensaro.info.tiposGerais.DadoString dadoStatus = new com.fensaro.info.tiposGerais.DadoString();
        	dadoStatus.setValor(this.getStatus());
        	((com.fensaro.info.transacoes.DadosTransacao)dados).setStatus(dadoStatus);
		}

		// 4. Setando o número do PDV da transação.
		if (this.getNumeroPDV() != null)
		{
        	com.fensaro.info.tiposGerais.DadoString dadoNumeroPDV = new com.fensaro.info.tiposGerais.DadoString();
        	dadoNumeroPDV.setValor(this.getNumeroPDV());
        	((com.fensaro.info.transacoes.DadosTransacao)dados).setNumeroPDV(dadoNumeroPDV);
		}

		// 5. Setando o código da loja da transação.
		if (this.getCodigoLoja() != null)
		{
        	com.fensaro.info.tiposGerais.DadoString dadoCodigoLoja = new com.fensaro.info.tiposGerais.DadoString();
        	dadoCodigoLoja.setValor(this.getCodigoLoja());
        	((com.fensaro.info.transacoes.DadosTransacao)dados).setCodigoLoja(dadoCodigoLoja);
		}

		// 6. Setando a data da transação.
		if (this.getData() != null)
		{
        	com.fensaro.info.tiposGerais.DadoData dadoData = new com.fensaro.info.tiposGerais.DadoData();
        	dadoData.setValor(this.getData());
        	((com.fensaro.info.transacoes.DadosTransacao)dados).setData(dadoData);
		}

		// 7. Setando a data de abertura da transação.
		if (this.getDataAbertura() != null)
		{
        	com.fensaro.info.tiposGerais.DadoData dadoDataAbertura = new com.fensaro.info.tiposGerais.DadoData();
        	dadoDataAbertura.setValor(this.getDataAbertura());
        	((com.fensaro.info.transacoes.DadosTransacao)dados).setDataAbertura(dadoDataAbertura);
		}

		// 8. Setando o vetor com os dados das exceções ocorridas na transação.
		if (this.getInformeExcecao() != null)
		{
    		com.fensaro.info.tiposGerais.DadoVetor dadoVetorInformeExcecao = new com.fensaro.info.tiposGerais.DadoVetor();
    		java.util.Vector vectorInformeExcecao = new java.util.Vector();
    		// The exception reports are converted in enumeration order. Each becomes a
    		// DadoInformeExcecao inside a DadoOpcaoVetorInformeExcecao, and an empty collection
    		// still produces an empty vector in dados.
    		java.util.Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
    		while (enumerationInformeExcecao.hasMoreElements())
    		{
        		InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
       			com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao();
           		com.fensaro.services.exceptions.manager.DadoInformeExcecao dadoInformeExcecao = new com.fensaro.services.exceptions.manager.DadoInformeExcecao();
				com.fensaro.info.tiposGerais.DadoString dadoNomeExcecao = new com.fensaro.info.tiposGerais.DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
				com.fensaro.info.tiposGerais.DadoString dadoCodigoMensagem = new com.fensaro.info.tiposGerais.DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
				com.fensaro.info.tiposGerais.DadoString dadoComplemento = new com.fensaro.info.tiposGerais.DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);
				com.fensaro.info.datas.DadoHora dadoHora = new com.fensaro.info.datas.DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);
				// Detail strings are optional. When the array is null, setInformacoesDetalhe is
				// not called for that report.
				java.lang.String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
				if( arrayInfoDetalhe != null )
				{
					CSIDebug.println("TransacaoPausa::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
					com.fensaro.info.tiposGerais.DadoVetor infoDetalhes = new com.fensaro.info.tiposGerais.DadoVetor();
					java.util.Vector vetorDetalhes = new java.util.Vector();
					// Null entries are skipped. For example, an array {"a", null, "b"} yields a
					// vector of size 2, which is the size the debug line after the loop prints.
					for(int i = 0; i < arrayInfoDetalhe.length; i++)
					{
						if(arrayInfoDetalhe != detalhesBuscados) {
 							// The array is fetched from the store before its elements are read.
 							ObjectStore.fetch(arrayInfoDetalhe);
							detalhesBuscados = arrayInfoDetalhe;
						}
						if( arrayInfoDetalhe[i] != null )
						{
							com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString elementoDetalhe = new com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString();
							if(arrayInfoDetalhe != elementosDetalheBuscados) {
 								ObjectStore.fetch(arrayInfoDetalhe);
 								elementosDetalheBuscados = arrayInfoDetalhe;
 							}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					CSIDebug.println("TransacaoPausa::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
				}
           		dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
           		vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
    		}
    		dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
    		((com.fensaro.info.transacoes.DadosTransacao)dados).setInformeExcecao(dadoVetorInformeExcecao);
		}

		// 9. Setando o flag que indica se a transação foi processada no SP.
        com.fensaro.info.tiposGerais.DadoBoolean dadoProcessadoSP = new com.fensaro.info.tiposGerais.DadoBoolean();
        // Both flags are booleans, so they are copied without a presence check.
        dadoProcessadoSP.setValor(this.isProcessadoSP());
        ((com.fensaro.info.transacoes.DadosTransacao)dados).setProcessadoSP(dadoProcessadoSP);

		// 10. Setando o flag de origem da transação.
        com.fensaro.info.tiposGerais.DadoBoolean dadoOrigemTransacao = new com.fensaro.info.tiposGerais.DadoBoolean();
        dadoOrigemTransacao.setValor(this.getOrigemTransacao());
        ((com.fensaro.info.transacoes.DadosTransacao)dados).setOrigemTransacao(dadoOrigemTransacao);

        // Herda de ObjetoCadastro
        com.fensaro.info.tiposGerais.DadoData dadoData;
        // These dates come from ObjetoCadastro and are set only when present.
        if (this.getDataInicioValidade() != null)
        {
        	dadoData = new com.fensaro.info.tiposGerais.DadoData();
        	dadoData.setValor(this.getDataInicioValidade());
        	((com.fensaro.info.tiposGerais.DadosGerais)dados).setDataInicioValidade(dadoData);
        }
        if (this.getDataUltimaAlteracao() != null)
        {
        	dadoData = new com.fensaro.info.tiposGerais.DadoData();
        	dadoData.setValor(this.getDataUltimaAlteracao());
        	((com.fensaro.info.tiposGerais.DadosGerais)dados).setDataUltimaAlteracao(dadoData);
        }

        // Authorization user and event keys are copied only when they are ChaveString instances. A
        // null key or another Chave subtype fails instanceof and leaves the field unset.
        if (this.getUsuarioAutorizacao() instanceof com.fensaro.info.tiposGerais.ChaveString)
        {
            com.fensaro.info.tiposGerais.DadoChaveString dadoUsuarioAutorizacao = new com.fensaro.info.tiposGerais.DadoChaveString();
            dadoUsuarioAutorizacao.setValor((com.fensaro.info.tiposGerais.ChaveString)this.getUsuarioAutorizacao());
            ((com.fensaro.info.transacoes.DadosTransacaoComAutorizacao)dados).setUsuarioAutorizacao(dadoUsuarioAutorizacao);
        }
        if (this.getEventoAutorizacao() instanceof com.fensaro.info.tiposGerais.ChaveString)
        {
            com.fensaro.info.tiposGerais.DadoChaveString dadoEventoAutorizacao = new com.fensaro.info.tiposGerais.DadoChaveString();
            dadoEventoAutorizacao.setValor((com.fensaro.info.tiposGerais.ChaveString)this.getEventoAutorizacao());
            ((com.fensaro.info.transacoes.DadosTransacaoComAutorizacao)dados).setEventoAutorizacao(dadoEventoAutorizacao);
        }

        // Herda de ObjetoCadastro
        if (this.getDataInicioValidade() != null)
        {
        	dadoData = new com.fensaro.info.tiposGerais.DadoData();
        	dadoData.setValor(this.getDataInicioValidade());
        	((com.fensaro.info.tiposGerais.DadosGerais)dados).setDataInicioValidade(dadoData);
        }
        if (this.getDataUltimaAlteracao() != null)
        {
        	dadoData = new com.fensaro.info.tiposGerais.DadoData();
        	dadoData.setValor(this.getDataUltimaAlteracao());
        	((com.fensaro.info.tiposGerais.DadosGerais)dados).setDataUltimaAlteracao(dadoData);
        }

        // The operator key follows the same rule: only a ChaveString is copied.
        if (this.getChaveOperador() instanceof com.fensaro.info.tiposGerais.ChaveString)
        {
            com.fensaro.info.tiposGerais.DadoChaveString dadoChaveOperador = new com.fensaro.info.tiposGerais.DadoChaveString();
            dadoChaveOperador.setValor((com.fensaro.info.tiposGerais.ChaveString)this.getChaveOperador());
            ((com.fensaro.info.transacoes.DadosTransacaoComOperador)dados).setChaveOperador(dadoChaveOperador);
        }

        // Herda de ObjetoCadastro
        if (this.getDataInicioValidade() != null)
        {
        	dadoData = new com.fensaro.info.tiposGerais.DadoData();
        	dadoData.setValor(this.getDataInicioValidade());
        	((com.fensaro.info.tiposGerais.DadosGerais)dados).setDataInicioValidade(dadoData);
        }
        if (this.getDataUltimaAlteracao() != null)
        {
        	dadoData = new com.fensaro.info.tiposGerais.DadoData();
        	dadoData.setValor(this.getDataUltimaAlteracao());
        	((com.fensaro.info.tiposGerais.DadosGerais)dados).setDataUltimaAlteracao(dadoData);
        }

        com.fensaro.info.tiposGerais.DadoString dadoString;
        if (this.getTipo() != null)
        {
            dadoString = new com.fensaro.info.tiposGerais.DadoString();
            dadoString.setValor(this.getTipo());
            // No cast is needed here, because dados is declared as DadosTransacaoPausa.
            dados.setTipo(dadoString);
        }

        // Herda de ObjetoCadastro
        if (this.getDataInicioValidade() != null)
        {
        	dadoData = new com.fensaro.info.tiposGerais.DadoData();
        	dadoData.setValor(this.getDataInicioValidade());
        	((com.fensaro.info.tiposGerais.DadosGerais)dados).setDataInicioValidade(dadoData);
        }
        if (this.getDataUltimaAlteracao() != null)
        {
        	dadoData = new com.fensaro.info.tiposGerais.DadoData();
        	dadoData.setValor(this.getDataUltimaAlteracao());
        	((com.fensaro.info.tiposGerais.DadosGerais)dados).setDataUltimaAlteracao(dadoData);
        }
        
        return dados;
   }
    
    public java.lang.String getTipo()
    {
        // Loads the persistent fields first when ODIObjectState is negative, so tipo is not read
        // before the object's contents have been loaded.
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return tipo;
    }
   
    public static void main(String[] args)
    {
        // t is declared outside the try so the ExcecaoP2k handler can still report through it.
        Testador t = null;
        try
        {
            t = new Testador("TransacaoPausa");

            Data data = new Data(15,06,98);
            Usuario usua1 = new Usuario("Joao","011","11");
            Usuario usua2 = new Usuario("Pedro","022","22");
            // The self-test builds a pause with ENTRADA, reads tipo back, switches it to SAIDA and
            // reads it again, passing each constant and the value read to t.imprime.
            TransacaoPausa trans = new TransacaoPausa(1,"02",data,
				usua1.getChave(),TransacaoPausa.ENTRADA,"codLoja");
			
			
            t.imprime("Tipo da transação: ",TransacaoPausa.ENTRADA,trans.getTipo());
                            
			trans.setTipo(TransacaoPausa.SAIDA);
			
            t.imprime("Tipo da transação: ",TransacaoPausa.SAIDA,trans.getTipo());
        
            t.finaliza();

        }
        catch(java.io.IOException e)
        {
            System.out.println("Erro: " + e);
            // An IOException ends the run with exit status 1.
            System.exit(1);
        }
        catch (com.fensaro.services.exceptions.ExcecaoP2k e)
        {
            // The handler reports the exception's code through the tester. Any error while
            // reporting is swallowed, so System.exit(1) still runs.
            try
            {
                t.imprime("ERRO de código:!","Não sei",e.getCodigo());
                t.finaliza();
            }
            catch (Exception te) {}
            System.exit(1);
        }
    }
    
    public void setTipo(java.lang.String novoTipo) throws ExcecaoTipoInvalido
    {
        // The fetch comes before the comparison so the store's contents are loaded before tipo is
        // changed.
        if(ODIObjectState < 0) ObjectStore.fetch(this);

		// equals is case-sensitive, so only the exact strings in ENTRADA and SAIDA pass; for
		// example, "entrada" is rejected.
		if ( novoTipo.equals( TransacaoPausa.ENTRADA ) ||
			 novoTipo.equals( TransacaoPausa.SAIDA   )
		   )
		{
			// The object is marked dirty only when bit 2 of ODIObjectState is set, and before the
			// assignment, so the store knows the field is about to change.
			if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			this.tipo = novoTipo;
		}
		else
        {
            // A rejected value leaves tipo unchanged and raises ExcecaoTipoInvalido carrying
            // MENSAGEM1.
            throw new ExcecaoTipoInvalido(TransacaoPausa.MENSAGEM1);
		}
    }

	/**
	 * These exact strings are the only values setTipo accepts and the ones main uses.
	 */
	public static final String ENTRADA = "Entrada";
	public static final String SAIDA   = "Saida";

	/**
	 * Message code handed to ExcecaoTipoInvalido when setTipo rejects a value.
	 */
	private static final String MENSAGEM1 = "TROP18"; // O tipo da transação deve ser ENTRADA ou SAIDA.

    /** ClassInfo associada a esta classe. */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransacaoPausa");

    /**
     * Constructor to comply with persistent object store. 
     */
    private TransacaoPausa() {
        // Sets the same transaction code as the public constructor but leaves tipo null until
        // initializeContents fills it.
        this.tipoTransacao = 26;
    }

    /* Carrega os campos persistentes a partir do objeto genérico. */
    @Override
    public void initializeContents(GenericObject genobj) {
        // Field number 1 is the tipo entry declared in TransacaoPausaClassInfo. This class's field
        // is loaded before the superclass loads its own.
        tipo = genobj.getStringField(1, myOdiClassInfoInstance);
        super.initializeContents(genobj);
    }

    /* Grava os campos persistentes no objeto genérico. */
    @Override
    public void flushContents(GenericObject genobj) {
        // Writes tipo under the same field number 1 before the superclass writes its fields,
        // mirroring initializeContents.
        genobj.setStringField(1, tipo, TransacaoPausa.myOdiClassInfoInstance);
        super.flushContents(genobj);
    }

    /* Limpa os campos persistentes. */
    @Override
    public void clearContents() {
        // Clears this class's field first, then lets the superclass clear its own.
        tipo = null;
        super.clearContents();
    }

    /**
     * Reflection constructor.
     * 
     * @param c The class info.
     */
    public TransacaoPausa(ClassInfo c) {
        // Used by TransacaoPausaClassInfo.create. It sets no fields itself; their values arrive
        // later through initializeContents.
        super(c);
    }

}
