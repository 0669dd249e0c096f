/*
 * Persistent link between a promotion, a store and a product, carrying a point count
 * (CSIBigDecimal) and a validity period (Periodo), kept through the com.odi ObjectStore. Its
 * getters and setters call ObjectStore.fetch when ODIObjectState is negative. Its setters call
 * ObjectStore.dirty when the state's 2 bit is set, before they assign. The public constructor
 * sends every value through the setters, and MontadorValidadorRelPromocaoFornecedorProduto builds
 * instances that way. initializeContents, flushContents and clearContents exchange all eight
 * fields with a GenericObject, using the numbering of RelPromocaoFornecedorProdutoClassInfo.
 */
package com.fensaro.info.promocoes;

import com.fensaro.info.datas.ExcecaoPeriodoInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Promotion, store and product must be non-null and not blank after trim (PROM01, PROM03, PROM04),
 * while points and period only need to be non-null (PROM06, PROM05), so zero points are accepted.
 * The constructor sets promotion, store, product, points and period in that order and stops at the
 * first bad value. equals compares promotion, store, product and points but not the period.
 * getChave builds its key from promotion, store and product, and leaves chave null if that throws.
 * In the GenericObject, loja is field 1 and promocao is field 8, matching the order of the fields
 * array.
 */
public class RelPromocaoFornecedorProduto extends ObjetoCadastro implements Persistente {	private String loja;	private String promocao;	private CSIBigDecimal numeroPontos;	private Periodo vigencia;	private String produto;	private transient ChaveRelPromocaoFornecedorProduto chave;	private static final long serialVersionUID = ((long) 5478565252168951205L);	private boolean atributosBoolean[];	private long atributosLong[];	private Object atributosObject[];	public boolean equals(Object obj) {		if (!(obj instanceof RelPromocaoFornecedorProduto)) {			return false;		}		RelPromocaoFornecedorProduto aux = (RelPromocaoFornecedorProduto) obj;		if (Procedimentos.compara(this.getPromocao(), aux.getPromocao())		&& Procedimentos.compara(this.getLoja(), aux.getLoja()) 		&& Procedimentos.compara(this.getProduto(), aux.getProduto()) 		&& Procedimentos.compara(this.getNumeroPontos(), aux.getNumeroPontos())) return true;		return false;	}	public Chave getChave() {		if (chave == null) {			try {				chave =					new ChaveRelPromocaoFornecedorProduto(
						this.getPromocao(), this.getLoja(), this.getProduto());			} catch (ExcecaoDadoInvalido exc) {			}		}		return chave;	}	public String getChaveString() {		return getChave().toString();	}	public String getLoja() {		if (ODIObjectState < 0) {			ObjectStore.fetch(this);		}		return loja;	}	public String getProduto() {		if (ODIObjectState < 0) {			ObjectStore.fetch(this);		}		return produto;	}	public Periodo getVigencia() {		if (ODIObjectState < 0) {			ObjectStore.fetch(this);		}		return vigencia;	}	public void setLoja(String novaLoja) throws ExcecaoStringInvalido {		if (ODIObjectState < 0) {			ObjectStore.fetch(this);		}		if ((novaLoja == null) || (novaLoja.trim().equals(""))) {			throw new ExcecaoStringInvalido("PROM03");		} else {			if ((ODIObjectState & 2) != 0) {				ObjectStore.dirty(this);			}			this.loja = novaLoja;		}	}	public void setProduto(String novoProduto) throws ExcecaoStringInvalido {		if (ODIObjectState < 0) {			ObjectStore.fetch(this);		}		if ((novoProduto == null) || (novoProduto.trim().equals(""))) {			throw new ExcecaoStringInvalido("PROM04");		} else {			if ((ODIObjectState & 2) != 0) {				ObjectStore.dirty(this);			}			this.produto = novoProduto;		}	}	public void setVigencia(Periodo novaVigencia) throws ExcecaoPeriodoInvalido {		if (ODIObjectState < 0) {			ObjectStore.fetch(this);		}		if (novaVigencia == null) {			throw new ExcecaoPeriodoInvalido("PROM05");		} else {			if ((ODIObjectState & 2) != 0) {				ObjectStore.dirty(this);			}			vigencia = novaVigencia;		}	}	public CSIBigDecimal getNumeroPontos() {		if (ODIObjectState < 0) {			ObjectStore.fetch(this);		}		return numeroPontos;	}	public void setNumeroPontos(CSIBigDecimal novoNumeroPontos)		throws ExcecaoValorInvalido {		if (ODIObjectState < 0) {			ObjectStore.fetch(this);		}		if ((novoNumeroPontos == null)) {			throw new ExcecaoValorInvalido("PROM06");		} else {			if ((ODIObjectState & 2) != 0) {				ObjectStore.dirty(this);			}			this.numeroPontos = novoNumeroPontos;		}	}	public RelPromocaoFornecedorProduto(String codigo,String loja, String produto, CSIBigDecimal numeroPontos,Periodo vigencia)throws ExcecaoCodigoInvalido, ExcecaoStringInvalido,ExcecaoValorInvalido, ExcecaoPeriodoInvalido {		this.setPromocao(codigo);		this.setLoja(loja);		this.setProduto(produto);		this.setNumeroPontos(numeroPontos);		this.setVigencia(vigencia);	}	public String getPromocao() {		if (ODIObjectState < 0) {			ObjectStore.fetch(this);		}		return promocao;	}	public void setPromocao(String novoCodigo) throws ExcecaoCodigoInvalido {		if (ODIObjectState < 0) {			ObjectStore.fetch(this);		}		if ((novoCodigo == null) || (novoCodigo.trim().equals("")))			throw new ExcecaoCodigoInvalido("PROM01");		else {			if ((ODIObjectState & 2) != 0) {				ObjectStore.dirty(this);			}			this.promocao = novoCodigo;		}	}	static ClassInfo myOdiClassInfoInstance;	static {		myOdiClassInfoInstance =			ClassInfo.get("com.fensaro.info.promocoes.RelPromocaoFornecedorProduto");	}	 public void initializeContents(GenericObject go) {	 	loja = go.getStringField(1,myOdiClassInfoInstance);		numeroPontos = (CSIBigDecimal) go.getClassField(2,myOdiClassInfoInstance);		vigencia = (Periodo) go.getClassField(3,myOdiClassInfoInstance);		produto = go.getStringField(4,myOdiClassInfoInstance);		atributosBoolean = (boolean[]) go.getArrayField(5,myOdiClassInfoInstance);		atributosLong = (long[]) go.getArrayField(6,myOdiClassInfoInstance);		atributosObject = (Object[]) go.getArrayField(7,myOdiClassInfoInstance);		promocao = go.getStringField(8,myOdiClassInfoInstance);		super.initializeContents(go);		}	public void flushContents(GenericObject go) {		go.setStringField(1,loja,myOdiClassInfoInstance);		go.setClassField(2,numeroPontos,myOdiClassInfoInstance);		go.setClassField(3,vigencia,myOdiClassInfoInstance);		go.setStringField(4,produto,myOdiClassInfoInstance);		go.setArrayField(5,atributosBoolean,myOdiClassInfoInstance);		go.setArrayField(6,atributosLong,myOdiClassInfoInstance);		go.setArrayField(7,atributosObject,myOdiClassInfoInstance);		go.setStringField(8,promocao,myOdiClassInfoInstance);		super.flushContents(go);		}	public void clearContents() {		loja = null;		numeroPontos = null;		vigencia = null;		produto = null;		atributosBoolean = null;		atributosLong = null;		atributosObject = null;		promocao = null;		super.clearContents();	}	 public RelPromocaoFornecedorProduto(ClassInfo ci) {	 	super(ci);
	}
	/**
	 * RelPromocaoFornecedorProdutoClassInfo.create uses the ClassInfo constructor instead; this
	 * one can only be reached from within the class.
	 */
	private RelPromocaoFornecedorProduto() {
		super();
	}
}
