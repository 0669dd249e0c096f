/*
 * Represents an ICMS tax figure for a transaction: it extends the ISS figure with a
 * reduction/substitution record, an operation nature and a fiscal profile, and computes the tax
 * due in calculaTributos. The object lives in a com.odi object store. Every accessor first fetches
 * the object when ODIObjectState is negative, and every setter marks it dirty when bit 2 is set.
 * initializeContents and flushContents move the three fields to and from the store by index.
 * backup and getDado build detached copies: a fresh figure and a data-transfer object.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class FiguraFiscalICMSTransacao extends FiguraFiscalISSTransacao {
	

    /**
     * The setters reject null for these three fields, but the ClassInfo and private constructors
     * leave them null until they are set or loaded.
     */
    private ReducaoSubstituicao reducaoSubst;
    private NaturezaOperacaoTransacao naturezaOperacao;
    private PerfilFiscal perfilFiscal;
    /**
     * Resolved once per class and passed to getClassField/setClassField so the indexes refer to
     * this class's own fields.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.FiguraFiscalICMSTransacao");
    

    /**
     * Deep-copies each component through its own copy constructor, so the new figure shares no
     * component objects with figura.
     */
    public FiguraFiscalICMSTransacao(FiguraFiscalICMSTransacao figura) {
        super(figura);
        perfilFiscal = new PerfilFiscal(figura.getPerfilFiscal());
        reducaoSubst = new ReducaoSubstituicao(figura.getReducaoSubst());
        naturezaOperacao = new NaturezaOperacaoTransacao(figura.getNaturezaOperacao());
    }

    /**
     * Sets only the code and the "ICMS" type. backup uses it and then fills every other component
     * through setters.
     */
    private FiguraFiscalICMSTransacao(String cod) throws ExcecaoStringInvalido
    {
        super(cod);
        setTipo("ICMS");
    }
    
    public FiguraFiscalICMSTransacao(
            String cod,
            ReducaoSubstituicao reducaoSubst,
            NaturezaOperacaoTransacao natureza,
            LocalFiscalTransacao localFiscal,
            PerfilFiscal perfilFiscal,
            PercentualImpostoComCodigoTransacao percentual,
            String situacao)
        throws 
            ExcecaoStringInvalido,
            ExcecaoReducaoSubstituicaoInvalida,
            ExcecaoNaturezaOperacaoInvalida,
            ExcecaoLocalFiscalInvalido,
            ExcecaoPerfilFiscalInvalido,
            ExcecaoPercentualImpostoInvalido
    {
        super(cod, localFiscal, situacao);
        setReducaoSubst(reducaoSubst);
        setPerfilFiscal(perfilFiscal);
        setNaturezaOperacao(natureza);
        setTipo("ICMS");
        // The percentage is set last because its validation reads the tax situation set by the
        // super constructor. A null percentage is rejected only when that situation is "T", and a
        // non-null one must have type "ICMS".
        setPercentualImposto(percentual);
    }

    

	/**
	 * Rebuilds the figure from fresh copies of each component instead of sharing references. A
	 * component its setter rejects is printed or ignored, and the rest of the copy goes on. If the
	 * private constructor throws, the result is null.
	 */
	public FiguraFiscalTransacao backup() {
		FiguraFiscalICMSTransacao fig=null;
		try{
			fig=new FiguraFiscalICMSTransacao(
					new String(getCodigo()));
			LocalFiscalTransacao loc=new LocalFiscalTransacao( 
					getLocalFiscal().getLocal());
				if (getLocalFiscal().getDescricao() != null) {
					loc.setDescricao(getLocalFiscal().getDescricao());
				}
			try { 
				fig.setLocalFiscal( loc );
			} catch (ExcecaoLocalFiscalInvalido e1) {
				CSIDebug.println(e1);
			}
			NaturezaOperacaoTransacao nat=new NaturezaOperacaoTransacao( 
					getNaturezaOperacao().getCFO());
			if ( getNaturezaOperacao().getDescricao() != null) {
				nat.setDescricao(getNaturezaOperacao().getDescricao());
			}
			try {
				fig.setNaturezaOperacao( nat );
			} catch (ExcecaoNaturezaOperacaoInvalida e1) {
				CSIDebug.println(e1);
			}
			if (getPercentualImposto() != null) {
				String codPerc = getPercentualImposto().getCodigo();
				String tipoPerc = getPercentualImposto().getTipo();
				PercentualImposto pc = getPercentualImposto().getPercentual();
				// Defaults to zero so that a coded percentage with no inner percentage still
				// copies with a value.
				CSIBigDecimal valPerc = CSIBigDecimal.getZero();
				if ( pc != null){
					valPerc = pc.getPercentual();
				}
				try {
					PercentualImpostoComCodigoTransacao perc = new PercentualImpostoComCodigoTransacao( 
						codPerc, tipoPerc, valPerc );
					try {
						fig.setPercentualImposto( perc );
					} catch (ExcecaoPercentualImpostoInvalido e2) {
						CSIDebug.println(e2);
					}
				} catch (ExcecaoCodigoInvalido e1) {
					CSIDebug.println(e1);
				}
			}
			// Copies reduction and both substitution margins field by field into a new record.
			if ( getReducaoSubst() != null  ) {
				ReducaoSubstituicao red = new ReducaoSubstituicao();
				red.setReducao( getReducaoSubst().getReducao() ); 
				red.setSubstFabr( getReducaoSubst().getSubstFabr() ); 
				red.setSubstFornec( getReducaoSubst().getSubstFornec() ); 
				try {
					fig.setReducaoSubst( red );
				} catch (ExcecaoReducaoSubstituicaoInvalida e) {
				}
			}
			if ( getPerfilFiscal() != null  ) {
				PerfilFiscal perf = new PerfilFiscal();
				perf.setQuebraNF( getPerfilFiscal().getQuebraNF() );
				perf.setUsaSubstituicao( getPerfilFiscal().getUsaSubstituicao() );
				if (getPerfilFiscal().getTipoSubstituicao() != null) {
					try {
						perf.setTipoSubstituicao( getPerfilFiscal().getTipoSubstituicao() );
					} catch (ExcecaoTipoSubstituicaoInvalida e3) {
					}
				}
				try {
					fig.setPerfilFiscal( perf );
				} catch (ExcecaoPerfilFiscalInvalido e4) {
				}
			}
			fig.setSituacaoTributaria( new String(
			getSituacaoTributaria() ));
		}catch (ExcecaoStringInvalido e) {
				CSIDebug.println(e);
		}
		return fig;
		
	}


    /**
     * Non-substitution path: the reduction is applied only when it exceeds 1, the base is the
     * larger of price and pauta, and tax = base × rate/100. Example: price 100, reduction 20,
     * pauta 50, rate 18 gives price 100 − 20 = 80, base 80, tax 14.40. Substitution path: see
     * below. The reduction, profile and percentage must all be set, or a NullPointerException
     * follows.
     */
    public CSIBigDecimal calculaTributos(CSIBigDecimal preco,CSIBigDecimal pauta,CSIBigDecimal icmsFonte){
        // The field perfilFiscal is read directly below, so the object must be loaded first.
        if(ODIObjectState<0){
        	ObjectStore.fetch(this);
        }
        
        CSIBigDecimal perReducao;
        CSIBigDecimal temp;
        CSIBigDecimal base;
        CSIBigDecimal perc;
        CSIBigDecimal valorFonte;
        
        perReducao = getReducaoSubst().getReducao();
        
        if(!perfilFiscal.getUsaSubstituicao())
        {
            if (perReducao.greater(CSIBigDecimal.getUm()))
            {
                temp = preco.multiply(perReducao.movePointLeft(2), 2, 4);
                preco=preco.subtract(temp);
            }
            
            if (preco.lesser(pauta)){
                base = pauta;
            }
            else{
                base = preco;
            }
            
            perc = getPercentualImposto().getPercentual().getPercentual();
            
            temp = base.multiply(perc.movePointLeft(2), 2, 4);            
            return temp;
        }
        else
        {
            // A non-positive price yields zero tax on the substitution path only.
            if (preco.lesserOrEquals(CSIBigDecimal.getZero())){
                return CSIBigDecimal.getZero();
            }
            
            CSIBigDecimal margemSubst;
            
            // Selects the margin by substitution type: manufacturer or supplier margin, otherwise
            // zero. The type must be non-null here.
            if(perfilFiscal.getTipoSubstituicao().equals("Fabricante")){
                margemSubst = getReducaoSubst().getSubstFabr();
            }
            else{
                if(perfilFiscal.getTipoSubstituicao().equals("Fornecedor")){
                    margemSubst = getReducaoSubst().getSubstFornec();
                }else{
                    margemSubst = CSIBigDecimal.getZero();
                }
            }
            
            valorFonte = CSIBigDecimal.getZero();
            if (icmsFonte.greater(CSIBigDecimal.getZero())){
                valorFonte = preco.multiply(icmsFonte.movePointLeft(2), 2, 4);
            }

            // Substitution example: price 100, margin 40, reduction 0, pauta 0, rate 18, source
            // ICMS 12. Factor 1.40 gives base 140, gross tax 25.20, minus source 12.00, result
            // 13.20.
            temp = margemSubst.movePointLeft(2).add(CSIBigDecimal.getUm());
            
            base = preco.multiply(temp, 2, 4);

            // Here any positive reduction applies, unlike the greater-than-1 test on the other
            // path.
            if (perReducao.greater(CSIBigDecimal.getZero())){
                temp = base.multiply(perReducao.movePointLeft(2), 2, 4);
                base=base.subtract(temp);
            }
            
            // Pauta acts as a floor on the already marked-up and reduced base.
            if (base.lesser(pauta)){
                base = pauta;
            }
            
            perc = getPercentualImposto().getPercentual().getPercentual().movePointLeft(2);

            temp = base.multiply(perc, 2, 4).subtract(valorFonte);
            return temp;
        }
    }

    /**
     * Equality needs the inherited fields plus the profile and the reduction record. The operation
     * nature takes no part, so figures that differ only there compare equal.
     */
    public boolean equals(Object obj){

        if(!(obj instanceof FiguraFiscalICMSTransacao)){
            return false;
        }
        
        FiguraFiscalICMSTransacao ff=(FiguraFiscalICMSTransacao)obj;

        if( (super.equals(ff))
            &&(Procedimentos.compara(getPerfilFiscal(),ff.getPerfilFiscal()))
            &&(Procedimentos.compara(getReducaoSubst(),ff.getReducaoSubst())) )
                return true;
        
        return false;
    }

    /**
     * Wraps each non-null component in its Dado type. Null components stay unset in the returned
     * object rather than failing.
     */
    public DadoFiguraFiscalTransacao getDado(){
        DadoFiguraFiscalICMSTransacao dados = new DadoFiguraFiscalICMSTransacao();
        if (getCodigo() != null) {            
            DadoString dadoCodigo = new DadoString();
            dadoCodigo.setValor(getCodigo());
            dados.setCodigo(dadoCodigo);
        }
        if (getLocalFiscal() != null) {
            dados.setLocalFiscal(getLocalFiscal().getDado());
        }
        if (getTipo() != null) {            
            DadoString dadoTipo= new DadoString();
            dadoTipo.setValor(getTipo());
            dados.setTipo(dadoTipo);
        }
        if (getSituacaoTributaria() != null){
            DadoString dadoSituacaoTributaria = new DadoString();
            dadoSituacaoTributaria.setValor(getSituacaoTributaria());
            dados.setSituacaoTributaria(dadoSituacaoTributaria);
        }
        if (getPercentualImposto() != null) {
            DadoPercentualImpostoComCodigoTransacao dadoPercentualImposto=
            	new DadoPercentualImpostoComCodigoTransacao();            
            dadoPercentualImposto.setValor(getPercentualImposto());
            dados.setPercentualImposto(dadoPercentualImposto);
        }
        if (this.getReducaoSubst() != null) {
            DadoReducaoSubstituicao dadoReducaoSubst = new DadoReducaoSubstituicao();
            dadoReducaoSubst.setValor( this.getReducaoSubst() );
            dados.setReducaoSubst( dadoReducaoSubst );
        }
        if (this.getNaturezaOperacao() != null) {
            DadoNaturezaOperacaoTransacao dadoNaturezaOperacao = new DadoNaturezaOperacaoTransacao();
            dadoNaturezaOperacao.setValor( this.getNaturezaOperacao() );
            dados.setNaturezaOperacao( dadoNaturezaOperacao );
        }
        if (this.getPerfilFiscal() != null) {
            DadoPerfilFiscal dadoPerfilFiscal= new DadoPerfilFiscal();
            dadoPerfilFiscal.setValor(this.getPerfilFiscal());
            dados.setPerfilFiscal(dadoPerfilFiscal);
        }
        return dados;
    }

    /**
     * Each getter loads the object from the store before returning the field, so callers never
     * read an unfetched null.
     */
    public NaturezaOperacaoTransacao getNaturezaOperacao(){
        if(ODIObjectState<0){
        	ObjectStore.fetch(this);
        }
        return naturezaOperacao;
    }
    
    public PerfilFiscal getPerfilFiscal(){
        if(ODIObjectState<0){
        	ObjectStore.fetch(this);
        }
        return this.perfilFiscal;
    }
    
    public ReducaoSubstituicao getReducaoSubst(){
        if(ODIObjectState<0){
        	ObjectStore.fetch(this);
        }
        return this.reducaoSubst;
    }
    
    public static void main(String[] args) {
    }

    /**
     * Loads the object, rejects null, then marks it dirty before assigning so the store records
     * the change.
     */
    public void setNaturezaOperacao(
            NaturezaOperacaoTransacao novaNaturezaOperacao) throws ExcecaoNaturezaOperacaoInvalida
    {
        if(ODIObjectState<0){
        	ObjectStore.fetch(this);
        }
        if (novaNaturezaOperacao == null)
        {
            throw new ExcecaoNaturezaOperacaoInvalida();
        } 
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        naturezaOperacao = novaNaturezaOperacao;
    }
    /**
     * Writes the inherited percentualImposto field directly. A null value is accepted and ignored
     * when the situation is not "T", which keeps the previous percentage.
     */
    public void setPercentualImposto(PercentualImpostoComCodigoTransacao novoPercentual)
            throws ExcecaoPercentualImpostoInvalido
    {
        
        if(ODIObjectState<0){
        	ObjectStore.fetch(this);
        }
        
		if (  
			 (novoPercentual==null && "T".equals(getSituacaoTributaria())) ||
			 (novoPercentual!=null && !novoPercentual.getTipo().equals("ICMS"))
			 )
        {
            throw new ExcecaoPercentualImpostoInvalido();
        }
		else if (novoPercentual != null) {
			if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			super.percentualImposto = novoPercentual;
		}
     
    }

    public void setPerfilFiscal(PerfilFiscal novoPerfil) throws ExcecaoPerfilFiscalInvalido
    {
        if(ODIObjectState<0){
        	ObjectStore.fetch(this);
        }
        if (novoPerfil == null)
        {
            throw new ExcecaoPerfilFiscalInvalido();
        }
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.perfilFiscal = novoPerfil;
    }

    public void setReducaoSubst(ReducaoSubstituicao novoValor) throws ExcecaoReducaoSubstituicaoInvalida
    {
        if(ODIObjectState<0){
        	ObjectStore.fetch(this);
        }
        if (novoValor == null)
        {
            throw new ExcecaoReducaoSubstituicaoInvalida();
        }
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.reducaoSubst = novoValor;
    }

    /**
     * Reads each component through its getters so their state is loaded. The reduction record
     * delegates to its own touch.
     */
    public void touch() { 
        super.touch();
        if (this.getPerfilFiscal() != null) {
			this.getPerfilFiscal().getQuebraNF();
			this.getPerfilFiscal().getUsaSubstituicao();
			if (this.getPerfilFiscal().getTipoSubstituicao() != null) {
				this.getPerfilFiscal().getTipoSubstituicao();
			}
        }
        if (this.getNaturezaOperacao() != null) {
			this.getNaturezaOperacao().getCFO();
			this.getNaturezaOperacao().getChave();
			this.getNaturezaOperacao().getChaveString();
			if (this.getNaturezaOperacao().getDescricao() != null) {
				this.getNaturezaOperacao().getDescricao();
			}
		}
        if (this.getReducaoSubst() != null) {
            this.getReducaoSubst().touch();
        }
    }

    // Persistence hooks: field indexes follow FiguraFiscalICMSTransacaoClassInfo
    public void initializeContents(GenericObject object) {
        // Indexes 1–3 must stay aligned with the declaration order of the fields in the matching
        // ClassInfo.
        ClassInfo myOdiClassInfoInstance = FiguraFiscalICMSTransacao.myOdiClassInfoInstance;
        reducaoSubst = (ReducaoSubstituicao) object.getClassField(1, myOdiClassInfoInstance);
        naturezaOperacao = (NaturezaOperacaoTransacao) object.getClassField(2, myOdiClassInfoInstance);
        perfilFiscal = (PerfilFiscal) object.getClassField(3, myOdiClassInfoInstance);
        // Own fields are loaded first, then the superclass loads its fields from the same
        // GenericObject.
        super.initializeContents(object);
    }

    /**
     * Mirror of initializeContents: the same indexes are written back before the superclass
     * flushes its fields.
     */
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = FiguraFiscalICMSTransacao.myOdiClassInfoInstance;
        object.setClassField(1, reducaoSubst, myOdiClassInfoInstance);
        object.setClassField(2, naturezaOperacao, myOdiClassInfoInstance);
        object.setClassField(3, perfilFiscal, myOdiClassInfoInstance);
        super.flushContents(object);
    }

    /**
     * Drops references to the components so the object holds no loaded state. The superclass
     * clears its own fields.
     */
    public void clearContents() {
        reducaoSubst = null;
        naturezaOperacao = null;
        perfilFiscal = null;
        super.clearContents();
    }

    /**
     * Used only by the ClassInfo create method to make an empty instance, which the store then
     * fills through initializeContents.
     */
    public FiguraFiscalICMSTransacao(ClassInfo info) {
        super(info);
    }

}
