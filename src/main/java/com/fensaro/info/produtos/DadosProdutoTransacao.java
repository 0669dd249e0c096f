/*
 * Holds fourteen product fields as a persistent object: six DadoCSIBigDecimal, two DadoString, two
 * DadosEmbalagemQuantidade, a DadosChave, a DadosCodAutomacao, a DadoCodGeral and a DadoVetor.
 * Every getter runs ObjectStore.fetch(this) when the inherited ODIObjectState is negative. Every
 * setter runs ObjectStore.dirty(this) when bit 2 of that state is set, before it touches the
 * field. initializeContents, flushContents and clearContents move the fields to and from a
 * GenericObject by slot number, following DadosProdutoTransacaoClassInfo, and then defer to the
 * superclass. resetAtualizaCampos clears change marks on the fields by reflection.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosChave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;


public class DadosProdutoTransacao extends DadosGerais {
	
	private DadoCSIBigDecimal qtdeUnitariaLiquida;
	private DadoCSIBigDecimal custoUnitario;
	private DadoString descricaoCompleta;
	private DadosEmbalagemQuantidade  embalagemCompra;	
	private DadosEmbalagemQuantidade  embalagemVenda;	
	private DadosChave mercadologico;
	private DadosCodAutomacao codigosAutomacao;
	private DadoCodGeral nscu;
	private DadoCSIBigDecimal precoCusto;
	private DadoCSIBigDecimal precoVenda;
	private DadoCSIBigDecimal percentualTributacao;
	private DadoVetor tiposEntrega;
	private DadoCSIBigDecimal margemTeorica;
	private DadoString codigoExterno;
	/**
	 * All getters below share one pattern: a negative ODIObjectState makes ObjectStore.fetch(this)
	 * run before the field is returned.
	 */
	public DadoString getCodigoExterno() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoExterno;
	}
	/**
	 * Returns the field codigosAutomacao. The accessor names use the singular while the stored
	 * field name is plural, which matters when matching entries in DadosProdutoTransacaoClassInfo.
	 */
	public DadosCodAutomacao getCodigoAutomacao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigosAutomacao;
	}
	public DadoCSIBigDecimal getCustoUnitario() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return custoUnitario;
	}

	public DadoString getDescricaoCompleta() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricaoCompleta;
	}
	public DadosEmbalagemQuantidade getEmbalagemCompra() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return embalagemCompra;
	}
	
	public DadosEmbalagemQuantidade getEmbalagemVenda() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return embalagemVenda;
	}
	public DadoCSIBigDecimal getMargemTeorica() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return margemTeorica;
	}
	
	public DadosChave getMercadologico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return mercadologico;
	}
	public DadoCodGeral getNscu() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return nscu;
	}
	public DadoCSIBigDecimal getPercentualTributacao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return percentualTributacao;
	}
	
	public DadoCSIBigDecimal getPrecoCusto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return precoCusto;
	}
	
	public DadoCSIBigDecimal getPrecoVenda() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
	return precoVenda;
	}
	
	public DadoCSIBigDecimal getQtdeUnitariaLiquida() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtdeUnitariaLiquida;
	}
	public DadoVetor getTiposEntrega() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
	return tiposEntrega;
	}
/**
 * Applies the same reflective walk as in DadosProdutoSerialNumber: among the fields declared by
 * the runtime class, only those whose value is a Dado instance at run time get resetAltera. An
 * exception is swallowed and stops the walk at the failing field, leaving the fields after it
 * unreset.
 */
public void resetAtualizaCampos() {
	Field[] campos = null;
	Field[] ultimosCampos = null;
	Field[] ultimosCamposDado = null;
	Field[] ultimosCamposNaoNulo = null;
	try {
		campos = this.getClass().getDeclaredFields();
		for (int i = 0; i < campos.length; ++i) {
				// campos is set once before the loop, so this guard and the two below each fetch
				// the array only the first time they are reached.
				if (campos != ultimosCampos) {
					com.odi.ObjectStore.fetch(campos);
					ultimosCampos = campos;
				}
				// instanceof fails on null, so empty fields are passed over.
				if (campos[i].get(this) instanceof Dado) {
					if (campos != ultimosCamposDado) {
						com.odi.ObjectStore.fetch(campos);
						ultimosCamposDado = campos;
					}
					if (campos[i].get(this) != null) {
						if (campos != ultimosCamposNaoNulo) {
							com.odi.ObjectStore.fetch(campos);
							ultimosCamposNaoNulo = campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
		} 
	} catch (Exception e) {}
}	
	/**
	 * Sets codigosAutomacao. Like every setter here, it first marks the object dirty in the store
	 * when bit 2 of ODIObjectState is set; with that bit clear, only the field changes.
	 */
	public void setCodigoAutomacao(DadosCodAutomacao cod) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigosAutomacao = cod;

	}
	
	public void setCustoUnitario(DadoCSIBigDecimal valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		custoUnitario = valor;
	}
	
	public void setDescricaoCompleta(DadoString descricao) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		descricaoCompleta = descricao;
	}
	
	public void setEmbalagemCompra(DadosEmbalagemQuantidade embalagem) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		embalagemCompra = embalagem;
	}
	
	public void setEmbalagemVenda(DadosEmbalagemQuantidade embalagem) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		embalagemVenda = embalagem;
	}
	
	public void setMargemTeorica(DadoCSIBigDecimal nMargem) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		margemTeorica = nMargem;
	}
	
	public void setMercadologico(DadosChave merc) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		mercadologico = merc;
	}
	
	public void setNscu(DadoCodGeral novoNscu) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		nscu = novoNscu;
	}

	public void setPercentualTributacao(DadoCSIBigDecimal empresa) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		percentualTributacao = empresa;
	}
	
	public void setPrecoCusto(DadoCSIBigDecimal novoPreco) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		precoCusto = novoPreco;
	}	

	public void setPrecoVenda(DadoCSIBigDecimal novoPreco) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		precoVenda = novoPreco;
	}	

	public void setQtdeUnitariaLiquida(DadoCSIBigDecimal quantidade) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		qtdeUnitariaLiquida = quantidade;
	}	
	public void setTiposEntrega(DadoVetor novosTipos) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tiposEntrega = novosTipos;
	}	

	public void setCodigoExterno(DadoString codExt) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigoExterno = codExt;
	}	
	

	/**
	 * Looked up by full class name when the class is initialised, and passed to every slot read
	 * and write below.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadosProdutoTransacao");
	/**
	 * Sets thirteen fields to null explicitly. codigoExterno is not listed and keeps Java's
	 * default, which is also null, so every field starts out null.
	 */
	public DadosProdutoTransacao() {
		qtdeUnitariaLiquida = null;
		custoUnitario = null;
		descricaoCompleta = null;
		embalagemCompra = null;
		embalagemVenda = null;
		mercadologico = null;
		codigosAutomacao = null;
		nscu = null;
		precoCusto = null;
		precoVenda = null ;
		percentualTributacao = null;
		tiposEntrega = null;
		margemTeorica = null;
	}
	/**
	 * Slots 1 to 14 follow the order of the fields array in DadosProdutoTransacaoClassInfo; for
	 * example, slot 7 is codigosAutomacao and slot 14 is codigoExterno. A new field needs the next
	 * slot here, in flushContents and in that array, or values land in the wrong field or fail
	 * their cast. The superclass reads its part last.
	 */
	public void initializeContents(GenericObject genericobject) {
		qtdeUnitariaLiquida = (DadoCSIBigDecimal) genericobject.getClassField(1,myOdiClassInfoInstance);
		custoUnitario = (DadoCSIBigDecimal) genericobject.getClassField(2,myOdiClassInfoInstance);
		descricaoCompleta = (DadoString) genericobject.getClassField(3,myOdiClassInfoInstance);
		embalagemCompra = (DadosEmbalagemQuantidade) genericobject.getClassField(4,myOdiClassInfoInstance);
		embalagemVenda = (DadosEmbalagemQuantidade) genericobject.getClassField(5,myOdiClassInfoInstance);
		mercadologico = (DadosChave) genericobject.getClassField(6,myOdiClassInfoInstance);
		codigosAutomacao = (DadosCodAutomacao) genericobject.getClassField(7,myOdiClassInfoInstance);
		nscu = (DadoCodGeral) genericobject.getClassField(8,myOdiClassInfoInstance);
		precoCusto = (DadoCSIBigDecimal) genericobject.getClassField(9,myOdiClassInfoInstance);
		precoVenda = (DadoCSIBigDecimal) genericobject.getClassField(10,myOdiClassInfoInstance);
		percentualTributacao = (DadoCSIBigDecimal) genericobject.getClassField(11,myOdiClassInfoInstance);
		tiposEntrega = (DadoVetor) genericobject.getClassField(12,myOdiClassInfoInstance);
		margemTeorica = (DadoCSIBigDecimal) genericobject.getClassField(13,myOdiClassInfoInstance);
		codigoExterno = (DadoString) genericobject.getClassField(14,myOdiClassInfoInstance);
		super.initializeContents(genericobject);
	}
	/**
	 * Mirrors initializeContents slot for slot before the superclass flushes its own fields.
	 */
	public void flushContents(GenericObject genericobject) {
		genericobject.setClassField(1,qtdeUnitariaLiquida,myOdiClassInfoInstance);
		genericobject.setClassField(2,custoUnitario,myOdiClassInfoInstance);
		genericobject.setClassField(3,descricaoCompleta,myOdiClassInfoInstance);
		genericobject.setClassField(4,embalagemCompra,myOdiClassInfoInstance);
		genericobject.setClassField(5,embalagemVenda,myOdiClassInfoInstance);
		genericobject.setClassField(6,mercadologico,myOdiClassInfoInstance);
		genericobject.setClassField(7,codigosAutomacao,myOdiClassInfoInstance);
		genericobject.setClassField(8,nscu,myOdiClassInfoInstance);
		genericobject.setClassField(9,precoCusto,myOdiClassInfoInstance);
		genericobject.setClassField(10,precoVenda,myOdiClassInfoInstance);
		genericobject.setClassField(11,percentualTributacao,myOdiClassInfoInstance);
		genericobject.setClassField(12,tiposEntrega,myOdiClassInfoInstance);
		genericobject.setClassField(13,margemTeorica,myOdiClassInfoInstance);
		genericobject.setClassField(14,codigoExterno,myOdiClassInfoInstance);
		super.flushContents(genericobject);
	}
	/**
	 * Unlike the no-arg constructor, this also nulls codigoExterno explicitly, then lets the
	 * superclass clear its state.
	 */
	public void clearContents() {
		qtdeUnitariaLiquida = null;
		custoUnitario = null;
		descricaoCompleta = null;
		embalagemCompra = null;
		embalagemVenda = null;
		mercadologico = null;
		codigosAutomacao = null;
		nscu = null;
		precoCusto = null;
		precoVenda = null;
		percentualTributacao = null;
		tiposEntrega = null;
		margemTeorica = null;
		codigoExterno = null;
		super.clearContents();
	}
	/**
	 * Called by DadosProdutoTransacaoClassInfo.create. It skips the explicit nulling of the no-arg
	 * constructor, though the fields are null by Java default anyway.
	 */
	public DadosProdutoTransacao(ClassInfo classinfo){ super(classinfo); }	
}
