/*
 * Models the ISS kind of transaction fiscal figure. It adds to the inherited codigo, local fiscal,
 * tipo and situação a percentual that must be of tipo "ISS", and every constructor except the copy
 * and store ones fixes tipo to "ISS". backup rebuilds a detached copy, calculaTributos applies the
 * percentage to an amount, and getDado exports the percentual. The remaining methods let the ODI
 * ObjectStore fetch, mark dirty, load, write and clear percentualImposto alongside the base
 * fields.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ObjectStore;

public class FiguraFiscalISSTransacao extends FiguraFiscalTransacao {
    
	protected PercentualImpostoComCodigoTransacao percentualImposto;
       
    
    /**
     * Shallow copy that shares the source's LocalFiscalTransacao and percentual objects; backup
     * builds new ones instead.
     */
    public FiguraFiscalISSTransacao(FiguraFiscalISSTransacao figura) {
        super(figura);
        this.percentualImposto = figura.getPercentualImposto();
    }
    
    protected FiguraFiscalISSTransacao(String cod)  
            throws ExcecaoStringInvalido
    {
        super(cod);
        this.setTipo("ISS");
    }
    
    public FiguraFiscalISSTransacao(String cod, 
            LocalFiscalTransacao localFiscal, 
            PercentualImpostoComCodigoTransacao percentual,
            String situacao)  
            throws  ExcecaoStringInvalido, 
                    ExcecaoLocalFiscalInvalido, 
                    ExcecaoPercentualImpostoInvalido    
    {
        super(cod, localFiscal, situacao);
        this.setTipo("ISS");
        // Runs after super has stored the situação, which the check in setPercentualImposto reads.
        this.setPercentualImposto(percentual);
    }
    
    protected FiguraFiscalISSTransacao( String cod, 
                                        LocalFiscalTransacao localFiscal,
                                        String situacao)  
            throws  ExcecaoStringInvalido, 
                    ExcecaoLocalFiscalInvalido, 
                    ExcecaoPercentualImpostoInvalido    
    {
        super(cod, localFiscal, situacao);
        this.setTipo("ISS");
    }
   

    /**
     * Copies through new String, LocalFiscalTransacao and PercentualImpostoComCodigoTransacao
     * objects, so the copy shares none of these parts with this figura. Setter failures are logged
     * with CSIDebug and skipped, leaving that part unset. A rejected code returns null, and a
     * rejected situação returns the copy without one.
     */
    public FiguraFiscalTransacao backup(){
        FiguraFiscalISSTransacao fig = null;
        try {
            String cod = this.getCodigo();
            fig = new FiguraFiscalISSTransacao(new String(cod));
            String uf = this.getLocalFiscal().getLocal();
            LocalFiscalTransacao loc = new LocalFiscalTransacao(uf);
            if(this.getLocalFiscal().getDescricao()!=null){
                loc.setDescricao(this.getLocalFiscal().getDescricao());
            }
            try {
                fig.setLocalFiscal(loc);
            } catch (ExcecaoLocalFiscalInvalido e1) {
                CSIDebug.println(e1);
            }
            if(this.getPercentualImposto()!=null){
                String codPerc = this.getPercentualImposto().getCodigo();
                String tipoPerc = this.getPercentualImposto().getTipo();
                PercentualImposto pc = this.getPercentualImposto().getPercentual();
                // An inner PercentualImposto that is null is copied as zero.
                CSIBigDecimal valPerc = CSIBigDecimal.getZero();
                if(pc!=null){
                    valPerc = pc.getPercentual();
                }
                try {
                    PercentualImpostoComCodigoTransacao perc = new PercentualImpostoComCodigoTransacao(codPerc,tipoPerc,valPerc);
                    try {
                        fig.setPercentualImposto(perc);
                    } catch (ExcecaoPercentualImpostoInvalido e2) {
                        CSIDebug.println(e2);
                    }
                } catch (ExcecaoCodigoInvalido e1) {
                    CSIDebug.println(e1);
                }
            }            
            fig.setSituacaoTributaria(new String(this.getSituacaoTributaria()));
            
        } catch (ExcecaoStringInvalido e) {
            CSIDebug.println(e);
        }
        return fig;
    }

    /**
     * Moves the stored percentage two places left and multiplies: percentual 5 becomes 0.05, so
     * valor 200 gives 10. A zero or negative percentual gives zero. The percentual and both of its
     * nested values must be non-null.
     */
    public CSIBigDecimal calculaTributos(CSIBigDecimal valor){
        if(this.getPercentualImposto().getPercentual().getPercentual().greater(CSIBigDecimal.getZero())){
            CSIBigDecimal perc = this.getPercentualImposto().getPercentual().getPercentual();
            perc = perc.movePointLeft(2);
            return valor.multiply(perc, 2, 
                    4);
        }else{
            return CSIBigDecimal.getZero();
        }
    }    

    /**
     * Adds the percentual comparison to the base test on codigo and local fiscal.
     */
    public boolean equals( Object obj ){
        if(!(obj instanceof FiguraFiscalISSTransacao))
            return false;
        FiguraFiscalISSTransacao ff = (FiguraFiscalISSTransacao)obj;
        if(super.equals(ff) 
                &&
           Procedimentos.compara(this.getPercentualImposto(), 
                                 ff.getPercentualImposto()))
            return true;
        else
            return false;
    }


/**
 * Exports only the percentual; without one, the data object is returned empty.
 */
public DadoFiguraFiscalTransacao getDado(){
   	
   		DadoFiguraFiscalISSTransacao dados = new DadoFiguraFiscalISSTransacao();		
   		
		if(getPercentualImposto()!= null){
	  	DadoPercentualImpostoComCodigoTransacao dadoPercentualImposto = new DadoPercentualImpostoComCodigoTransacao();
		  	dadoPercentualImposto.setValor(getPercentualImposto());
		  	dados.setPercentualImposto(dadoPercentualImposto);
		 }
		return dados;
	}
	

    public PercentualImpostoComCodigoTransacao getPercentualImposto() { 
      // Loads the persistent state from the store when ODIObjectState is negative, as the base
      // accessors do.
      if ( ODIObjectState < 0 )
         ObjectStore.fetch ( this );
    	return percentualImposto;
    }
    
   




    public void setPercentualImposto(PercentualImpostoComCodigoTransacao novoPercentual) 
                                    throws  ExcecaoPercentualImpostoInvalido{ 
      if ( ODIObjectState < 0 )
         ObjectStore.fetch ( this );
    	// Throws for a null percentual when the situação is SIT_TRIBUTADO. It also throws for any
    	// percentual whose tipo is not TIPOS_PERCENTUAIS[0], "ISS", so an "ICMS" percentual is
    	// refused. A null accepted here changes nothing.
    	if((novoPercentual == null && this.getSituacaoTributaria() == IntConstantesFiguraFiscal.SIT_TRIBUTADO) || 
                   (novoPercentual != null && 
                   !novoPercentual.getTipo().equals(IntConstantesPercentualImpostoComCodigo.TIPOS_PERCENTUAIS[0])))
            throw new ExcecaoPercentualImpostoInvalido();
        if(novoPercentual != null){            
		// Marks the object dirty when its state has bit value 2, before the field is replaced.
		if ( ( ODIObjectState & ( byte ) 2 ) != 0) ObjectStore.dirty ( this );
            percentualImposto = novoPercentual;
        }
   }

    /**
     * Reads the percentual's key, tipo and nested values after the base fields so that they are
     * loaded from the store.
     */
    public void touch() {
      super.touch();
      if ( getPercentualImposto() != null )
      {
        getPercentualImposto().getChaveString();
        getPercentualImposto().getTipo();
        getPercentualImposto().getPercentual();
        if ( getPercentualImposto().getPercentual() != null )
        {
          if ( getPercentualImposto().getPercentual().getPercentual() != null )
             getPercentualImposto().getPercentual().getPercentual().touch();
        }
      }
    }

    /**
     * Store constructor used by FiguraFiscalISSTransacaoClassInfo.create; its fields come from
     * initializeContents.
     */
    public FiguraFiscalISSTransacao( com.odi.ClassInfo info ) {
        super(info);
    }

    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tributos.FiguraFiscalISSTransacao");

      public void initializeContents( com.odi.GenericObject object )
      {
        // Field number 1 is percentualImposto in FiguraFiscalISSTransacaoClassInfo; the base then
        // loads its own five fields.
        percentualImposto = (com.fensaro.info.tributos.PercentualImpostoComCodigoTransacao) object.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents( object );
      }

    public void flushContents( com.odi.GenericObject object ){
        object.setClassField(1, percentualImposto, myOdiClassInfoInstance);
        super.flushContents( object );
    }

    public void clearContents(){
        percentualImposto = null;
        super.clearContents();
    }

  }
