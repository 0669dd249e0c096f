/*
 * Holds one store's data for a product, persisted through ObjectStore: the store code used as the
 * key, a Precos holder with cost, transfer, sale and standard prices, a theoretical margin kept at
 * two decimals, gondola and product label types kept as code strings, and a SituacaoProduto. Each
 * getter that reads a field directly first calls ObjectStore.fetch when the state byte is
 * negative, and setters that assign a field call ObjectStore.dirty when bit 2 of that byte is set.
 * initializeContents, flushContents and clearContents move the fields to and from the store by
 * index, and touch walks the nested values so they get loaded.
 */
package com.fensaro.info.produtosEP;

import java.math.BigDecimal;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposEtiquetasGondola;
import com.fensaro.info.constantes.TiposEtiquetasProduto;
import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.produtos.DadosPrecos;
import com.fensaro.info.produtos.ExcecaoPrecoCustoInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoPadraoInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoTransferenciaInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoVendaInvalido;
import com.fensaro.info.produtos.ExcecaoPrecosInvalido;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.produtos.SituacaoProduto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoTiposEtiquetaGondolaInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposEtiquetaProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposSituacoesProdutoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

@SuppressWarnings("deprecation")
public class InfProdDepLoja implements Persistente, IPersistent {
	private String codigoLoja;
	private Precos precos;
	private CSIBigDecimal margemTeorica;
	/**
	 * Message code passed to each price exception thrown here when a price argument is rejected.
	 */
	private static final String MSG_PRECO_NULO = "PR27";
	/**
	 * Label types are stored as their code strings and turned back into Constante objects on read
	 * through getConstante.
	 */
	private String tipoEtiquetaGondola;
	private String tipoEtiquetaProduto;
	private SituacaoProduto situacaoProduto;
	

	private static final long serialVersionUID = 5834608072866159679L;

	/**
	 * The key is built from the store code alone, so two entries with the same store code share a
	 * key.
	 */
	public Chave getChave() {
		return new ChaveString(this.getCodigoLoja());
	}

	public String getChaveString() {
		return this.getChave().toString();
	}

	public String getCodigoLoja() {
		// A negative state byte means the fields are not loaded yet, so they are fetched from the
		// store before being read.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codigoLoja;
	}

	public CSIBigDecimal getMargemTeorica() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A null margin reads as a new 0.00 value, so changing the returned object does not change
		// what is stored.
		if (margemTeorica == null) {
			return new CSIBigDecimal("0.00");
		} else {
			return this.margemTeorica;
		}
	}

	public Precos getPrecos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.precos;
	}

	public Constante getSituacao() {
		if (this.getSituacaoProduto() != null) {
			return this.getSituacaoProduto().getSituacao();
		} else {
			return null;
		}
	}

	public void setCodigoLoja(String codigo) {
		// When bit 2 of the state byte is set, dirty is called before the write so the store
		// records the change.
		if ((ODIObjectState & (byte) 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoLoja = codigo;
	}

	public void setMargemTeorica(CSIBigDecimal margem) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Both branches below store the argument as given, so a null margin stays null and later
		// reads as 0.00.
		if (margem != null) {
			if ((ODIObjectState & (byte) 2) != 0) {
				ObjectStore.dirty(this);
			}
			// Rounds to two decimals half up, e.g. 12.345 becomes 12.35 and 12.344 becomes 12.34.
			margemTeorica = margem.setScale(2, BigDecimal.ROUND_HALF_UP);
		} else {
			if (CSIBigDecimal.getZero().equals(margem)) {

				if ((ODIObjectState & (byte) 2) != 0) {
					ObjectStore.dirty(this);
				}
				margemTeorica = margem;
			} else {
				if ((ODIObjectState & (byte) 2) != 0) {
					ObjectStore.dirty(this);
				}
				margemTeorica = margem;
			}
		}
	}

	/**
	 * Changes the held Precos object in place rather than replacing the field; a null price throws
	 * with the price message code.
	 */
	public void setPrecoCusto(Preco precoCusto) throws ExcecaoPrecoCustoInvalido {

		if (precoCusto != null) {
			this.getPrecos().setPrecoCusto(precoCusto);
		} else {
			throw new ExcecaoPrecoCustoInvalido(MSG_PRECO_NULO);
		}
	}

	public void setPrecoPadrao(PrecoPadrao precoPadrao) throws ExcecaoPrecoPadraoInvalido {

		// The standard price is rejected when it is null or its value equals zero.
		if (precoPadrao != null && !precoPadrao.getValor().equals(CSIBigDecimal.getZero())) {
			this.getPrecos().setPrecoPadrao(precoPadrao);

		} else {
			throw new ExcecaoPrecoPadraoInvalido(MSG_PRECO_NULO);
		}
	}

	/**
	 * Applies a batch of price changes to the held Precos, then reassigns the field after marking
	 * the object dirty so the store records it; a null batch throws ExcecaoPrecosInvalido.
	 */
	public void setPrecos(DadosPrecos dadosPrecos) throws ExcecaoPrecoCustoInvalido, ExcecaoPrecoPadraoInvalido,
			ExcecaoPrecosInvalido, ExcecaoPrecoTransferenciaInvalido, ExcecaoPrecoVendaInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (dadosPrecos != null) {
			Preco precoCusto = dadosPrecos.getPrecoCusto().getValor();
			Preco precoTransferencia = dadosPrecos.getPrecoTransferencia().getValor();
			PrecoVenda precoVenda = dadosPrecos.getPrecoPraticado().getValor();
			PrecoPadrao precoPadrao = (PrecoPadrao) dadosPrecos.getPrecoPadrao().getValor();
			Precos precos = this.getPrecos();

			// Each price is applied only when its Dado entry is flagged to change through
			// getAltera; unflagged prices keep their current values.
			if (dadosPrecos.getPrecoCusto() != null && ((Dado) dadosPrecos.getPrecoCusto()).getAltera()) {
				precos.setPrecoCusto(precoCusto);
			}
			if (dadosPrecos.getPrecoPraticado() != null && ((Dado) dadosPrecos.getPrecoPraticado()).getAltera()) {
				precos.setPrecoVenda(precoVenda);
			}
			if (dadosPrecos.getPrecoTransferencia() != null && ((Dado) dadosPrecos.getPrecoTransferencia()).getAltera()) {
				precos.setPrecoTransferencia(precoTransferencia);
			}
			if (dadosPrecos.getPrecoPadrao() != null && ((Dado) dadosPrecos.getPrecoPadrao()).getAltera()) {
				precos.setPrecoPadrao(precoPadrao);
			}

			// The Precos object was changed in place above, so marking this object dirty before
			// the reassignment is what registers the update with the store.
			if ((ODIObjectState & (byte) 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.precos = precos;

		} else {
			throw new ExcecaoPrecosInvalido(MSG_PRECO_NULO);
		}

	}

	public void setPrecoTransferencia(Preco precoTransferencia) throws ExcecaoPrecoTransferenciaInvalido {
		if (precoTransferencia != null) {
			this.getPrecos().setPrecoTransferencia(precoTransferencia);
		} else {
			throw new ExcecaoPrecoTransferenciaInvalido(MSG_PRECO_NULO);
		}
	}

	public void setProduto(ProdutoEP produto) {
	}

	/**
	 * The situation must be non-null and its code known to TiposSituacoesProduto; it is then
	 * wrapped in a new SituacaoProduto together with a freshly created Data.
	 */
	public void setSituacao(Constante situacao) throws ExcecaoDataInvalida, ExcecaoTiposSituacoesProdutoInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if ((situacao == null) || (!TiposSituacoesProduto.existeConstante(situacao.getCodigo()))) {
			throw new ExcecaoTiposSituacoesProdutoInvalido();
		} else {
			SituacaoProduto situacaoProduto = new SituacaoProduto(situacao, new Data());
			if ((ODIObjectState & (byte) 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.situacaoProduto = situacaoProduto;
		}
	}

	/**
	 * No-argument constructor kept private; it does no initialisation.
	 */
	@SuppressWarnings("unused")
	private InfProdDepLoja() {
	}

	/**
	 * Like the standard price, a sale price is rejected when null or when its value equals zero.
	 */
	public void setPrecoVenda(PrecoVenda precoVenda) throws ExcecaoPrecoVendaInvalido {

		if (precoVenda != null && !precoVenda.getValor().equals(CSIBigDecimal.getZero())) {
			this.getPrecos().setPrecoVenda(precoVenda);

		} else {
			throw new ExcecaoPrecoVendaInvalido(MSG_PRECO_NULO);
		}
	}

	/**
	 * Each price getter returns null when no Precos object is held.
	 */
	public Preco getPrecoCusto() {
		if (this.getPrecos() != null) {
			return getPrecos().getPrecoCusto();
		}
		return null;
	}

	public PrecoPadrao getPrecoPadrao() {
		if (this.getPrecos() != null) {
			return getPrecos().getPrecoPadrao();
		}
		return null;
	}

	public Preco getPrecoTransferencia() {
		if (this.getPrecos() != null) {
			return getPrecos().getPrecoTransferencia();
		}
		return null;
	}

	public PrecoVenda getPrecoVenda() {
		if (this.getPrecos() != null) {
			return getPrecos().getPrecoVenda();
		}
		return null;
	}

	public Constante getTipoEtiquetaGondola() {
		// Any exception from the fetch or the constant lookup is swallowed and the method returns
		// null.
		try {
			if (ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return TiposEtiquetasGondola.getConstante(this.tipoEtiquetaGondola);
		} catch (Exception e) {
			
		}
		return null;
	}

	public Constante getTipoEtiquetaProduto() {
		try {
			if (ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return TiposEtiquetasProduto.getConstante(this.tipoEtiquetaProduto);
		} catch (Exception e) {
			
		}
		return null;
	}

	public void setTipoEtiquetaGondola(Constante tipoEtiquetaGondola) throws ExcecaoTiposEtiquetaGondolaInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Only a non-null type whose code exists in TiposEtiquetasGondola is accepted; its code
		// string is what gets stored.
		if (tipoEtiquetaGondola != null && TiposEtiquetasGondola.existeConstante(tipoEtiquetaGondola.getCodigo())) {
			if ((ODIObjectState & (byte) 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.tipoEtiquetaGondola = tipoEtiquetaGondola.getCodigo();
		} else {
			throw new ExcecaoTiposEtiquetaGondolaInvalido();
		}
	}

	public void setTipoEtiquetaProduto(Constante tipoEtiquetaProduto) throws ExcecaoTiposEtiquetaProdutoInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (tipoEtiquetaProduto != null && TiposEtiquetasProduto.existeConstante(tipoEtiquetaProduto.getCodigo())) {
			if ((ODIObjectState & (byte) 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.tipoEtiquetaProduto = tipoEtiquetaProduto.getCodigo();
		} else {
			throw new ExcecaoTiposEtiquetaProdutoInvalido();
		}
	}

	/**
	 * Two entries are equal when store code, margin, prices, situation and both label types all
	 * match through Procedimentos.compara; a null margin compares as 0.00 because the getter
	 * substitutes it.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof InfProdDepLoja))
			return false;

		InfProdDepLoja comparador = (InfProdDepLoja) obj;

		if (((Procedimentos.compara(this.getCodigoLoja(), comparador.getCodigoLoja())
				&& (Procedimentos.compara(this.getMargemTeorica(), comparador.getMargemTeorica()) && (Procedimentos
				.compara(this.getPrecos(), comparador.getPrecos()) && (Procedimentos.compara(this.getSituacao(),
				comparador.getSituacao())
				&& Procedimentos.compara(this.getTipoEtiquetaGondola(), comparador.getTipoEtiquetaGondola()) && (Procedimentos
				.compara(this.getTipoEtiquetaProduto(), comparador.getTipoEtiquetaProduto()))))))))
		{
			return true;
		}
		return false;
	}


	// Forces the persistent fields and their nested values to be loaded.
	public void touch() {
		// Each single-value read sits in its own try block, so a null situation or label does not
		// stop the others from being loaded.
		touchBigDecimal();
		this.getCodigoLoja();
		try {
			this.getSituacao().getDescricao();
		} catch (Exception e) {
			
		}
		try {
			this.getTipoEtiquetaProduto().getDescricao();
		} catch (Exception e) {
			
		}
		try {
			this.getTipoEtiquetaGondola().getDescricao();
		} catch (Exception e) {
			
		}
		// All price loading shares one try block, so an exception in one price skips the remaining
		// prices.
		try {
			if (this.getPrecos() != null) {
				Precos precos = this.getPrecos();
				if (precos.getPrecoCusto() != null) {
					Preco custo = precos.getPrecoCusto();
					if (custo.getValor() != null) {
						custo.getValor().touch();
					}

					if (custo.getValorAnterior() != null) {
						custo.getValorAnterior().touch();
					}
				}
				if (precos.getPrecoPadrao() != null) {
					PrecoPadrao padrao = precos.getPrecoPadrao();
					if (padrao.getOrigemPreco() != null) {
						padrao.getOrigemPreco().getCodigo();
						padrao.getOrigemPreco().getDescricao();
					}
					if (padrao.getValor() != null) {
						padrao.getValor().touch();
					}

					if (padrao.getValorAnterior() != null) {
						padrao.getValorAnterior().touch();
					}

					if (padrao.getDataInicio() != null) {
						padrao.getDataInicio().getHora();
						if (padrao.getDataInicio().getDiaDaSemana() != null) {
							padrao.getDataInicio().getDiaDaSemana().getNome();
						}
					}
				}
				if (precos.getPrecoTransferencia() != null) {
					Preco transferencia = precos.getPrecoTransferencia();
					if (transferencia.getValor() != null) {
						transferencia.getValor().touch();
					}
					if (transferencia.getValorAnterior() != null) {
						transferencia.getValorAnterior().touch();
					}
				}
				if (precos.getPrecoVenda() != null) {
					PrecoVenda venda = this.getPrecos().getPrecoVenda();
					venda.getValor();
					if (venda.getOrigemPreco() != null) {
						venda.getOrigemPreco().getCodigo();
						venda.getOrigemPreco().getDescricao();
					}
					if (venda.getValor() != null) {
						venda.getValor().touch();
					}
					if (venda.getValorAnterior() != null) {
						venda.getValorAnterior().touch();
					}
				}
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * getMargemTeorica never returns null, so this touches either the stored margin or a temporary
	 * 0.00.
	 */
	public void touchBigDecimal() {
		if (this.getMargemTeorica() != null) {
			this.getMargemTeorica().touch();
		}
	}

	public SituacaoProduto getSituacaoProduto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return situacaoProduto;
	}

	public void setSituacaoProduto(SituacaoProduto situacaoProduto) {
		if ((ODIObjectState & (byte) 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.situacaoProduto = situacaoProduto;
	}

	/**
	 * Label types are validated by their setters and throw before the margin and prices are set;
	 * the situation and prices are stored as given without checks.
	 */
	public InfProdDepLoja(String codigoLoja, Precos precos, SituacaoProduto situacaoProduto,
			Constante tipoEtiquetaProduto, Constante tipoEtiquetaGondola, CSIBigDecimal margemTeorica)
			throws ExcecaoDataInvalida, ExcecaoTiposEtiquetaProdutoInvalido, ExcecaoTiposEtiquetaGondolaInvalido, ExcecaoTiposSituacoesProdutoInvalido {
		this.setCodigoLoja(codigoLoja);
		this.setSituacaoProduto(situacaoProduto);
		this.setTipoEtiquetaProduto(tipoEtiquetaProduto);
		this.setTipoEtiquetaGondola(tipoEtiquetaGondola);
		this.setMargemTeorica(margemTeorica);
		this.precos = precos;
	}

	public static void main(String[] args) {
	}


	/**
	 * Store reference and state byte are transient, so they stay out of Java serialization.
	 */
	private transient ObjectReference ODIref;

	public transient byte ODIObjectState;

	/**
	 * Hash code comes from a HashPersistent counter when the object is created and is persisted as
	 * field 1, so it does not depend on the other fields.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference ref) {
		ODIref = ref;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}

	/**
	 * Fetches first so the copy gets loaded fields, then gives the copy a new hash code, no store
	 * reference and a zero state byte.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		InfProdDepLoja clone = (InfProdDepLoja) super.clone();
		clone.ODITheHashCode = clone.ODIComputeHashCode();
		clone.ODIref = null;
		clone.ODIObjectState = 0;
		return clone;
	}


	public int hashCode() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Field indexes 1 to 7 follow the order of the fields array in InfProdDepLojaClassInfo;
	 * changing either side without the other mixes up stored values.
	 */
	public void initializeContents(GenericObject source) {
		ClassInfo classInfo = myOdiClassInfoInstance;

		ODITheHashCode = source.getIntField(1, classInfo);
		codigoLoja = source.getStringField(2, classInfo);
		precos = (Precos) source.getClassField(3, classInfo);
		margemTeorica = (CSIBigDecimal) source.getClassField(4, classInfo);
		tipoEtiquetaGondola = source.getStringField(5, classInfo);
		tipoEtiquetaProduto = source.getStringField(6, classInfo);
		situacaoProduto = (SituacaoProduto) source.getClassField(7, classInfo);
	}

	/**
	 * Writes the fields back to the store using the same index order that initializeContents
	 * reads.
	 */
	public void flushContents(GenericObject target) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		target.setIntField(1, ODITheHashCode, classInfo);
		target.setStringField(2, codigoLoja, classInfo);
		target.setClassField(3, precos, classInfo);
		target.setClassField(4, margemTeorica, classInfo);
		target.setStringField(5, tipoEtiquetaGondola, classInfo);
		target.setStringField(6, tipoEtiquetaProduto, classInfo);
		target.setClassField(7, situacaoProduto, classInfo);
	}

	/**
	 * Resets every persistent field, including the hash code, to its empty value.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		codigoLoja = null;
		precos = null;
		margemTeorica = null;
		tipoEtiquetaGondola = null;
		tipoEtiquetaProduto = null;
		situacaoProduto = null;
	}

	/**
	 * Builds an empty instance for InfProdDepLojaClassInfo.create, to be filled later by
	 * initializeContents.
	 */
	public InfProdDepLoja(ClassInfo info) {
	}

	/**
	 * Class metadata looked up by class name and shared by initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtosEP.InfProdDepLoja");
}
