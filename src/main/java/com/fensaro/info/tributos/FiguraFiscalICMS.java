package com.fensaro.info.tributos;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Esta classe diferencia-se das implementações para os outros impostos
 * (ISS/II) por requerer alguns dados adicionais durante o cálculo e
 * especificação dos Tributos - percentual ICMS, natureza da operação,
 * reduções e substituições.
 *
 */

public class FiguraFiscalICMS extends FiguraFiscalISS {
    /**
     * A redução e substução (fabricante e fornecedor) dadas para as fontes
     * de valores.
     */
    private ReducaoSubstituicao reducaoSubst;

    /**
     * A natureza de operação relacionada à figura fiscal.
     */
    private NaturezaOperacao naturezaOperacao;

    /**
     * O perfil de fiscalidade ligado à figura fiscal.
     */
    private PerfilFiscal perfilFiscal;


    /**
     * Cria uma FiguraFiscalICMS com os dados passados por parâmetro.
     * 
     * @param cod         	o código da figura fiscal
     * @param reducaoSubst  os dados de redução e substituição
     * @param natureza      a natureza de operação
     * @param localFiscal   o local fiscal 
     * @param perfilFiscal  o perfil de fiscalidade ligado a essa figura
     * @param percentual    o percentual de ICMS ligado a essa figura
     * @param situacao      a situação tributária da figura
     * 
     * @throws ExcecaoStringInvalido
     * @throws ExcecaoNaturezaOperacaoInvalida 
     * @throws ExcecaoPerfilFiscalInvalido 
     */
    public FiguraFiscalICMS(String cod, ReducaoSubstituicao reducaoSubst,
        NaturezaOperacao natureza, LocalFiscal localFiscal, 
        PerfilFiscal perfilFiscal, PercentualImpostoComCodigo percentual,
		String situacao)
		throws ExcecaoStringInvalido, ExcecaoReducaoSubstituicaoInvalida,
		ExcecaoNaturezaOperacaoInvalida, ExcecaoLocalFiscalInvalido,
		ExcecaoPerfilFiscalInvalido, ExcecaoPercentualImpostoInvalido {
		// Reduction and profile are set before the nature and percentage, and the type "ICMS" is
		// set before the percentage, which is validated against the allowed tax types.
		super(cod, localFiscal, situacao);
		setReducaoSubst(reducaoSubst);
		setPerfilFiscal(perfilFiscal);
		setNaturezaOperacao(natureza);
		setTipo("ICMS");
		setPercentualImposto(percentual);
    }


	/**
	 * Cria uma FiguraFiscalICMS com os dados do objeto
	 * passado por parâmetro.
	 */
	public FiguraFiscalICMS(FiguraFiscalICMS figura) {
		super(figura);
		// The copy constructor deep-copies profile, reduction and nature instead of sharing them
		// with the source figure.
		this.perfilFiscal = new PerfilFiscal(figura.getPerfilFiscal());
		this.reducaoSubst = new ReducaoSubstituicao(figura.getReducaoSubst());
		this.naturezaOperacao = new NaturezaOperacao(figura.getNaturezaOperacao());
	}

	/**
	 * Cria uma FiguraFiscalICMS com o código passado por parâmetro.
	 */
	private FiguraFiscalICMS(String cod) throws ExcecaoStringInvalido{
		super(cod);
		setTipo("ICMS");
	}


	/**
	 * Exclui o link entre a categoria fiscal e o objeto FiguraFiscalICMS.
	 * 
	 * @rep:nodoc
	 */
	public void excluiLinkCategoriaFiscalICMS(ChaveString chave)
		throws ExcecaoObjetoInexistente {
		super.excluiLinkCategoriaFiscal(chave);
	}


	/**
	 * Cria uma nova figura fiscal ICMS igual à figura atual.
	 */
	public FiguraFiscal backup() {
		// Builds an independent copy field by field; failures in individual setters are only
		// logged or ignored, so the copy may lack some parts, and it is null if the code itself is
		// invalid.
		FiguraFiscalICMS fig = null;
		try {
			fig = new FiguraFiscalICMS(new String(this.getCodigo()));
			LocalFiscal loc = new LocalFiscal(this.getLocalFiscal().getLocal());
			if (this.getLocalFiscal().getDescricao() != null) {
				loc.setDescricao(this.getLocalFiscal().getDescricao());
			}
			try {
				fig.setLocalFiscal(loc);
			} catch (ExcecaoLocalFiscalInvalido e1) {
				CSIDebug.println(e1);
			}
			NaturezaOperacao nat = new NaturezaOperacao(this.
				getNaturezaOperacao().getCFO());
			if (this.getNaturezaOperacao().getDescricao() != null) {
				nat.setDescricao(this.getNaturezaOperacao().getDescricao());
			}
			try {
				fig.setNaturezaOperacao(nat);
			} catch (ExcecaoNaturezaOperacaoInvalida e1) {
				CSIDebug.println(e1);
			}
			if (this.getPercentualImposto() != null) {
				String codPerc = this.getPercentualImposto().getCodigo();
				String tipoPerc = this.getPercentualImposto().getTipo();
				PercentualImposto pc = this.getPercentualImposto().getPercentual();
				// With no inner percentage the copy keeps the code and type with a zero rate.
				CSIBigDecimal valPerc = CSIBigDecimal.getZero();
				if (pc != null) {
					valPerc = pc.getPercentual();
				}
				try {
					PercentualImpostoComCodigo perc = new PercentualImpostoComCodigo(
					   codPerc, tipoPerc, valPerc);
					try {
						fig.setPercentualImposto(perc);
					} catch (ExcecaoPercentualImpostoInvalido e2) {
						CSIDebug.println(e2);
					}
				} catch (ExcecaoCodigoInvalido e1) {
					CSIDebug.println(e1);
				}
			}
			if (this.getReducaoSubst() != null) {
				ReducaoSubstituicao red = new ReducaoSubstituicao();
				red.setReducao(this.getReducaoSubst().getReducao());
				red.setSubstFabr(this.getReducaoSubst().getSubstFabr());
				red.setSubstFornec(this.getReducaoSubst().getSubstFornec());
				try {
					fig.setReducaoSubst(red);
				} catch (ExcecaoReducaoSubstituicaoInvalida e1) {}
			}
			if (this.getPerfilFiscal() != null) {
				PerfilFiscal perf = new PerfilFiscal();

				perf.setQuebraNF(this.getPerfilFiscal().getQuebraNF());
				perf.setUsaSubstituicao
						(this.getPerfilFiscal().getUsaSubstituicao());
				if (this.getPerfilFiscal().getTipoSubstituicao() != null) {
					try {
						perf.setTipoSubstituicao(this.
								getPerfilFiscal().getTipoSubstituicao());
					} catch (ExcecaoTipoSubstituicaoInvalida e2) {}
				}
				try {
					fig.setPerfilFiscal(perf);
				} catch (ExcecaoPerfilFiscalInvalido e1) {}
			}
			fig.setSituacaoTributaria(new String(this.getSituacaoTributaria()));
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println(e);
		}
		return fig;
	}
	

	/**
	 * Calcula o valor de ICMS - Cálculo por dentro ou por fora (se houver
	 * redução na base de cálculo) ou conforme situação tributária (substituição), 
	 * comparando-o com o Valor da Pauta.
	 * A base de cálculo é maior entre o valor inicial e o valor da Pauta.
	 * Fórmula: (valor - % redução) * % ICMS.
	 * Nos casos onde a SituaçãoTributária indica que o ICMS está sendo tratado 
	 * por substituição tributárioa, o cálculo é feito com base na margem de valor
	 * agregado (subst_fabr ou subst_forn da ReducaoSubstituicao) indicada na
	 * Figura Fiscal ICMS. Quando o percentual de ICMS de fonte é maior que 0,
	 * o valor correspondente é descontado do valor calculado.
	 * 
	 * @param preco o preço inicial sobre o qual será calculado o valor do tributo
	 * @param pauta o valor de pauta do item
	 * @param icmsFonte o percentual de ICMS de fonte nos casos
	 * de substituição tributária.
	 * @return o valor total do tributo ICMS
	 */
	public CSIBigDecimal calculaTributos(CSIBigDecimal preco, CSIBigDecimal pauta,
		CSIBigDecimal icmsFonte) {
		// Every accessor first loads the persistent state when ODIObjectState is negative; reading
		// fields directly without this would see empty values.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
			}
		CSIBigDecimal base;
		CSIBigDecimal temp;
		// Se está fora do perfil de substituição tributária.
		CSIBigDecimal perReducao = this.getReducaoSubst().getReducao();
		if (!perfilFiscal.getUsaSubstituicao()) {
			if ((perReducao).greater(CSIBigDecimal.getUm())) { // > 1
				// Reduction only applies when the percentage is above 1, so a reduction of exactly
				// 1% or less leaves the price untouched here, while the substitution branch
				// applies any reduction above 0. Example: price 200.00 with a 20 reduction gives
				// temp 40.00 and price 160.00.
				temp = (preco).multiply((perReducao).movePointLeft(2),2,4); // 2 decimais, modo de arredondamento 4
				preco = (preco).subtract(temp);
			}
			// Escolhe o maior preço entre a pauta e a base de cálculo.
			if ((preco).lesser(pauta)) {
				base = pauta;
			} else {
				base = preco;
			}
			CSIBigDecimal perc = this.getPercentualImposto().
				getPercentual().getPercentual();
			// Outside substitution the tax is simply base times the ICMS rate; with base 160.00
			// and rate 18 this gives 28.80, rounded to 2 decimals with rounding mode 4.
			temp = (base).multiply(perc.movePointLeft(2), 2, 4);
		} else {
			// In substitution a price of zero or less returns zero at once, even when a pauta
			// value would otherwise be the larger base.
			if (preco.lesserOrEquals(CSIBigDecimal.getZero())) { // <= 0
				return CSIBigDecimal.getZero();
			}
			CSIBigDecimal margemSubst;
			// Only the exact strings "Fabricante" and "Fornecedor" select a margin; any other
			// value uses a zero margin, and a null type throws here.
			if ((this.perfilFiscal.getTipoSubstituicao()).equals("Fabricante")) {
				margemSubst = this.getReducaoSubst().getSubstFabr();
			} else if ((this.perfilFiscal.getTipoSubstituicao()).
					equals("Fornecedor")) {
				margemSubst = this.getReducaoSubst().getSubstFornec();
			} else {
				margemSubst = CSIBigDecimal.getZero();
			}
			CSIBigDecimal valorFonte = CSIBigDecimal.getZero();
			if (icmsFonte.greater(CSIBigDecimal.getZero())) { // > 0
				valorFonte = (preco).multiply(icmsFonte.
					movePointLeft(2), 2, 4);
			}
			// The substitution base adds the margin on top of the price: margin 40 gives factor
			// 1.40, so price 100.00 becomes a base of 140.00 before any reduction.
			temp = ((margemSubst).movePointLeft(2)).add(CSIBigDecimal.getUm());
			base = (preco).multiply(temp, 2, 4);
			
			// Aplica a redução sobre a base de cálculo
			if (perReducao.greater(CSIBigDecimal.getZero())) { // > 0
				temp = (base).multiply((perReducao).movePointLeft(2), 
					2, 4);
				base = (base).subtract(temp);
			}			
			// Escolhe o maior preço entre a pauta e a base de cálculo.
			if ((base).lesser(pauta)){
				base = pauta;	
			}

			CSIBigDecimal perc = getPercentualImposto().getPercentual().
				getPercentual().movePointLeft(2);					
			temp = (base).multiply(perc, 2, 4);
			// The source ICMS is computed on the original price, not on the margin-inflated base,
			// and then subtracted. Example: base 140.00 at 18% gives 25.20, and with a source of
			// 12 on 100.00 (12.00) the result is 13.20.
			temp = temp.subtract(valorFonte);
		}
		return temp;
	}


    /**
     * Verifica se a FiguraFiscalICMS atual é igual à figura fiscal 
     * ICMS passada por parâmetro.
     */
    public boolean equals(Object obj) {
		if (!(obj instanceof FiguraFiscalICMS)) {
			return false;
		}
		FiguraFiscalICMS ff = (FiguraFiscalICMS) obj;
		// Equality adds profile and reduction to the parent's comparison; the nature of operation
		// is not compared.
		return (super.equals(ff)) && Procedimentos.compara(getPerfilFiscal(), 
			ff.getPerfilFiscal()) && Procedimentos.compara(getReducaoSubst(),
			ff.getReducaoSubst());
    }


    /**
     * Retorna um objeto do tipo DadosFiguraFiscalICMS com os dados do objeto
     * FiguraFiscalICMS atual.
     */
    public DadosGerais getDados() {
        DadosFiguraFiscalICMS dados = new DadosFiguraFiscalICMS();
		// getDadosComuns is expected to return the same DadosFiguraFiscalICMS instance it
		// received, which is why the cast works.
		dados = (DadosFiguraFiscalICMS)getDadosComuns(dados);
        DadoString natureza = new DadoString();
        natureza.setValor(getNaturezaOperacao().getChaveString());
		natureza.setDescricao(getNaturezaOperacao().getDescricao());
        dados.setNaturezaOperacao(natureza);
        DadoPerfilFiscal perfil = new DadoPerfilFiscal();
        perfil.setValor(getPerfilFiscal());
        dados.setPerfilFiscal(perfil);
        DadoReducaoSubstituicao reducao = new DadoReducaoSubstituicao();
        reducao.setValor(getReducaoSubst());
        dados.setReducaoSubst(reducao);
        return dados;
    }


    /**
	* Retorna o FiguraFiscalICMSTransacao com o percentual imposto com código da classe atual.
	*/
	public FiguraFiscalTransacao getFiguraFiscalTransacao() {
	FiguraFiscalICMSTransacao figura = null;
		NaturezaOperacaoTransacao natureza = null;
		LocalFiscalTransacao local = null;
		PercentualImpostoComCodigoTransacao percentual = null;
		if (getNaturezaOperacao() != null) {
		natureza = getNaturezaOperacao().getNaturezaOperacaoTransacao();
		}
		if (getLocalFiscal() != null) {
		local = getLocalFiscal().getLocalFiscalTransacao();
		}
		if (getPercentualImposto() != null) {
		percentual = getPercentualImposto().
			getPercentualImpostoComCodigoTransacao();
		}
		// If building the transaction object fails, the exception is swallowed and null is
		// returned.
		try {
		figura = new FiguraFiscalICMSTransacao(this.getCodigo(), 
			this.getReducaoSubst(), natureza, local, this.getPerfilFiscal(), 
			percentual, this.getSituacaoTributaria());
		} catch (ExcecaoLocal e) {
		}
		return figura;
	}


    /**
     * Retorna a natureza de operação ligada a essa figura fiscal ICMS.
     */
    public NaturezaOperacao getNaturezaOperacao() {
		if (ODIObjectState < 0) {
                        ObjectStore.fetch(this);
                }
		return this.naturezaOperacao;
    }


    /**
     * Retorna o perfil de fiscalidade ligado a essa figura fiscal ICMS.
     */
    public PerfilFiscal getPerfilFiscal() {
		if (ODIObjectState < 0) {
                        ObjectStore.fetch(this);
                }
		return this.perfilFiscal;
    }


    /**
     * Retorna os dados de redução e substituição referentes ao cálculo do tributo
     * ICMS.
     */
    public ReducaoSubstituicao getReducaoSubst() {
		if (ODIObjectState < 0) {
                        ObjectStore.fetch(this);
                }
		return this.reducaoSubst;
    }


     /**
     * Inclui o link entre a categoria fiscal e o objeto FiguraFiscalICMS.
     * 
     * @rep:nodoc
     */
    public void incluiLinkCategoriaFiscalICMS(CategoriaFiscalICMS categoria)
			throws ExcecaoObjetoJaExistente {
		super.incluiLinkCategoriaFiscal(categoria);
    }


	/**
	* Método auxiliar para testes da validação do percentual de imposto.
	*/
	public static void main(String[] args) {
		try{
			PerfilFiscal perfil1 = new PerfilFiscal(),
				 		 perfil2 = new PerfilFiscal(),
				 		 perfil3 = new PerfilFiscal();
			perfil1.setQuebraNF(true);
			perfil2.setQuebraNF(true);
			perfil3.setQuebraNF(false);
			NaturezaOperacao no1 = new NaturezaOperacao("x");
			NaturezaOperacao no2 = new NaturezaOperacao("x");
			NaturezaOperacao no3 = new NaturezaOperacao("xz");
			ReducaoSubstituicao red = new ReducaoSubstituicao();
			NaturezaOperacao no4 = new NaturezaOperacao("d");
			LocalFiscal loc = new LocalFiscal("loc1");
			PerfilFiscal perFis = new PerfilFiscal();
			PercentualImpostoComCodigo percent1 =
						new PercentualImpostoComCodigo("001","ICMS",CSIBigDecimal.getDez());
			try{
				FiguraFiscalICMS fig = new FiguraFiscalICMS("001",red,no1,loc,perFis,percent1,"T");
				CSIDebug.println("Passou ok! fig1");
			}catch (ExcecaoPercentualImpostoInvalido e){
				CSIDebug.println("ExcecaoPercentualImpostoInvalido - ERRO fig1");
			}
			PercentualImpostoComCodigo percent2 =
						new PercentualImpostoComCodigo("001","ISS",CSIBigDecimal.getDez());
			try{
				FiguraFiscalICMS fig2 = new FiguraFiscalICMS("002",red,no1,loc,perFis,percent2,"T");
				CSIDebug.println("Erro - fig2");
			}catch (ExcecaoPercentualImpostoInvalido e){
				CSIDebug.println("ExcecaoPercentualImpostoInvalido como ja era esperado! fig2");
			}
			try{
				FiguraFiscalISS fig3 = new FiguraFiscalISS("003",loc,percent2,"T");
				CSIDebug.println("Passou ok! - fig3");
			}catch (ExcecaoPercentualImpostoInvalido e){
				CSIDebug.println("ExcecaoPercentualImpostoInvalido - ERRO fig3");
			}
			try{
				FiguraFiscalISS fig4 = new FiguraFiscalISS("004",loc,percent1,"T");
				CSIDebug.println("Erro - fig4");
			}catch (ExcecaoPercentualImpostoInvalido e){
				CSIDebug.println("ExcecaoPercentualImpostoInvalido como ja era esperado! - fig4");
			}
		}catch (ExcecaoLocal e){
			e.printStackTrace();
		}
	}


    /**
     * Faz a ligação da figura fiscal ICMS com a nova natureza de operação e
     * desfaz a ligação com a natureza de operação antiga, no caso dessa existir.
     * 
     * @rep:nodoc
     */
    public void setNaturezaOperacao(NaturezaOperacao novaNaturezaOperacao)
		throws ExcecaoNaturezaOperacaoInvalida {
		if (ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		if (novaNaturezaOperacao == null) {
			throw new ExcecaoNaturezaOperacaoInvalida();
		}
		// Unlinks the figure from the old nature by key before relinking, keeping each nature's
		// list of figures consistent with this field.
		if (this.naturezaOperacao != null) {
			try {
				this.naturezaOperacao.excluiLinkFigura((ChaveString)this.
					getChave());
			} catch (ExcecaoObjetoInexistente e) {
				throw new ErroP2k("Link inexistente!");
			}
		}
		// Marks the object as modified only when it is persistent and writable (bit 2), so the
		// store saves the new reference.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.naturezaOperacao = novaNaturezaOperacao;
		try {
			this.naturezaOperacao.incluiLinkFigura(this);
		} catch (ExcecaoObjetoJaExistente e) {
			throw new ErroP2k("Link inexistente!");
		}
    }


    /**
	  * Faz a ligação entre a figura fiscal atual e o percentual passado 
	  * por parâmetro. Caso não exista nenhum percentual ligado a essa figura, 
	  * a nova ligação é criada sem exceções. Caso contrário, desfaz a velha ligação
	  * e cria uma nova.
	  */
	public void setPercentualImposto(PercentualImpostoComCodigo novoPercentual)
			throws ExcecaoPercentualImpostoInvalido {

		if (ODIObjectState < 0){
		ObjectStore.fetch(this);
		}
		// Situação "T" is compared by reference, so only a string identical to the literal is
		// caught; with null and any other situação the percentage is cleared without error. Only
		// ICMS, PIS and COFINS percentages are accepted.
		if ((novoPercentual == null && this.getSituacaoTributaria() == "T") ||
				((novoPercentual != null) &&
				 (!novoPercentual.getTipo().equals("ICMS")) &&
				 (!novoPercentual.getTipo().equals("PIS")) &&
				 (!novoPercentual.getTipo().equals("COFINS")))){
				 throw new ExcecaoPercentualImpostoInvalido();
		} else{
			// Verificando se existe uma ligação antiga.
			if ((this.percentualImposto) != null){
				// Desfazendo a ligação com o percentual.
				try{
					this.percentualImposto.excluiLinkFigura((ChaveString)this.getChave());
				}catch (ExcecaoObjetoInexistente e){
					throw new ErroP2k("Link inexistente!");
				}
				if ((ODIObjectState & 2) != 0) {
					ObjectStore.dirty(this);
				}
			this.percentualImposto = null;
			}

			// Caso exista um percentual, crie a ligação.
			if (novoPercentual != null){
				if ((ODIObjectState & 2) != 0) {
					ObjectStore.dirty(this);
				}
				this.percentualImposto = novoPercentual;
				try{
					this.percentualImposto.incluiLinkFigura(this);
				}catch (ExcecaoObjetoJaExistente e){
					throw new ErroP2k("Link já existente!");
				}
			}
		}
	}


    /**
     * Faz a ligação da figura fiscal ICMS com o novo perfil de fiscalidade.
     * 
     * @rep:nodoc
     */
    public void setPerfilFiscal(PerfilFiscal novoPerfil)
		throws ExcecaoPerfilFiscalInvalido {
		if (ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		if (novoPerfil == null) {
			throw new ExcecaoPerfilFiscalInvalido();
		}
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.perfilFiscal = novoPerfil;
    }


    /**
     * Substitui o antigo valor para as informações de redução e
     * substituição para o novo valor passado por parâmetro.
     * 
     * @rep:nodoc
     */
    public void setReducaoSubst(ReducaoSubstituicao novoValor)
			throws ExcecaoReducaoSubstituicaoInvalida {
		if (ODIObjectState < 0) {
                        ObjectStore.fetch(this);
                }
		if (novoValor == null) {
			throw new ExcecaoReducaoSubstituicaoInvalida();
		}
		if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
			this.reducaoSubst = novoValor;
    }


	/**
	 * Faz a ligação com os objetos pertencentes ao
	 * objeto FiguraFiscalICMS atual.
	 * @rep:nodoc
	 */
	public void touch() {
		// Reads each linked value so that it is loaded while the transaction is still open and
		// stays usable afterwards.
		super.touch();
		//Tocando nos objetos ligados:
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


	/**
	 * @rep:nodoc
	 */
	public FiguraFiscalICMS(ClassInfo info) {
		super(info);
	}
	
	/**
	 * @rep:nodoc
	 */
	public void initializeContents(GenericObject object) {
		final FiguraFiscalICMS          self     = this;
		final ClassInfo                 info     = myOdiClassInfoInstance;
		// The field indices 1 to 3 must match the order of the fields array in
		// FiguraFiscalICMSClassInfo; flushContents uses the same indices.
		self.reducaoSubst = (ReducaoSubstituicao) object.getClassField(1, info);
		self.naturezaOperacao = (NaturezaOperacao) object.getClassField(2, info);
		self.perfilFiscal = (PerfilFiscal) object.getClassField(3, info);
		super.initializeContents(object);
	}
	
	
	/**
	 * @rep:nodoc
	 */
	public void flushContents(GenericObject object) {
		final FiguraFiscalICMS  self = this;
		final ClassInfo         info = myOdiClassInfoInstance;
		object.setClassField(1, self.reducaoSubst, info);
		object.setClassField(2, self.naturezaOperacao, info);
		object.setClassField(3, self.perfilFiscal, info);
		super.flushContents(object);
	}
	
	
	/**
	 * @rep:nodoc
	 */
	public void clearContents() {
		// Clears only this class's references and then lets the parent class clear its own.
		reducaoSubst = null;
		naturezaOperacao = null;
		perfilFiscal = null;
		super.clearContents();
	}
	
	
	/**
	 * @rep:nodoc
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.FiguraFiscalICMS");
	
}
