/*
 * Converts an array of filled SDI layout fields into one DadosProdutoEP by comparing each field's
 * attribute mask name with the fixed path strings below. Masks for single-valued attributes set a
 * top-level string field on the product. Store-dependent and packaging masks form two groups, each
 * with a "current entry": a CODIGO_LOJA or CODIGO_AUTOMACAO field appends a new "inclusao" entry
 * to its vector, and every later field of that group writes into the last entry of that vector.
 * The order of the fields in the array therefore decides which store or packaging each value
 * belongs to. Fields that are not CampoClasse, or whose mask matches none of the constants, are
 * skipped.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoPreco;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.DadoSituacaoProduto;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtosEP.DadoOpcaoVetorInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Mapeador de dados de entrada para produtos (DadosProdutoEP)
 */

public class MapeadorDadosEntradaProdutoEP {

	// mascaras de dados condicionadas a classe
	private static final String CLASSE_ASSOCIADA = "com.fensaro.info.produtosEP.DadosProdutoEP";
	
	/**
	 * Masks for top-level product attributes; each is matched by exact string equality against the
	 * mask name, so any difference in spelling or case makes the field be skipped.
	 */
	private static final String CODIGO_EXTERNO = "com.fensaro.info.produtosEP.DadosProdutoEP.codigoExterno";
	private static final String DESCRICAO_COMPLETA = "com.fensaro.info.produtosEP.DadosProdutoEP.descricaoCompleta";
	private static final String DESCRICAO_COMPACTA = "com.fensaro.info.produtosEP.DadosProdutoEP.descricaoCompacta";
	private static final String MERCADOLOGICO = "com.fensaro.info.produtosEP.DadosProdutoEP.mercadologico";
	private static final String TIPO_PRODUTO = "com.fensaro.info.produtosEP.DadosProdutoEP.tipoProduto";
	private static final String CATEGORIA_FISCAL = "com.fensaro.info.produtosEP.DadosProdutoEP.categoriaFrenteLoja";
	
	/**
	 * Masks for the per-store list; CODIGO_LOJA opens a new store entry and the other masks in
	 * this group fill the most recently opened one.
	 */
	private static final String CODIGO_LOJA = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.codigoLoja";
	private static final String PRECO_CUSTO = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.precoCusto";
	private static final String PRECO_PADRAO  = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.precoPadrao";
	private static final String PRECO_TRANSFERENCIA = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.precoTransferencia";
	private static final String PRECO_VENDA  = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.precoVenda";
	private static final String SITUACAO_PRODUTO = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.situacaoProduto.situacaoProduto";
	private static final String ETIQUETA_PRODUTO = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.tipoEtiquetaProduto";
	private static final String ETIQUETA_GONDOLA = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.tipoEtiquetaGondola";
	private static final String MARGEM_TEORICA = "com.fensaro.info.produtosEP.DadosProdutoEP.conjuntoInfProdDepLoja.infProdDepLoja.margemTeorica";
		
		
	/**
	 * Masks for the packaging list; CODIGO_AUTOMACAO opens a new packaging entry and the unit and
	 * quantity masks fill the most recently opened one.
	 */
	private static final String CODIGO_AUTOMACAO = "com.fensaro.info.produtosEP.DadosProdutoEP.multiplasEmbalagens.multiplaEmbalagem.codigoAutomacao.codigo";
	private static final String UNIDADE_EMBALAGEM_VENDA = "com.fensaro.info.produtosEP.DadosProdutoEP.multiplasEmbalagens.multiplaEmbalagem.embalagemVenda.unidade";
	private static final String QUANTIDADE_EMBALAGEM_VENDA = "com.fensaro.info.produtosEP.DadosProdutoEP.multiplasEmbalagens.multiplaEmbalagem.embalagemVenda.quantidade";
		
	/**
	 * Método que irá percorrer os campos do layout SDI já alimentados
	 * e realizar o mapeamento dos valores para a classe em questão.
	 * 
	 * @param campos Array de campos de um layout SDI que precisam ter seus dados de entrada mapeados
	 * @param oper Operação usada no cadastro
	 * 
	 * @return Objeto com dados de entrada mapeados
	 */
	
	public DadosProdutoEP entrada(CampoArquivo[] campos, OperacaoCadastroSDI oper){
	
		// A single result object is built per call and every matched field writes into it; for an
		// empty array it is returned with nothing set.
		DadosProdutoEP dados = new DadosProdutoEP();
	
		//*+*+*+*+ PERCORRENDO O ARRAY DE CAMPOS DEFINIDO NA OPERAÇÃO+*+*+*+*
		
		for(int i=0; i<campos.length; i++){
			// Only CampoClasse fields carry an attribute mask, so any other field type in the
			// layout is passed over.
			if(campos[i] instanceof CampoClasse){
				CampoClasse cc = (CampoClasse)campos[i];
				// The mask name is the key for the whole if/else chain below; a name that matches
				// no constant falls through and the field has no effect.
				String mascara = cc.getMascaraAtributo().getNome();
				
			//****PARA QUALQUER CLASSE******		
			
				if(mascara.equals(CODIGO_EXTERNO)){
					// The cast assumes a field with a text mask is a CampoTexto; a field of
					// another type with this mask throws ClassCastException. If the same mask
					// appears twice, the later value overwrites the earlier one.
					String valor = ((CampoTexto)cc).getValor();
					DadoString ds = new DadoString();
					ds.setValor(valor);
					dados.setCodigoExterno(ds);
					CSIDebug.println("MapeadorDadosEntradaProdutoEP.entrada() - Mapeou --> CODIGO_EXTERNO = " + valor);
				}
				else if(mascara.equals(DESCRICAO_COMPLETA)){
					String valor = ((CampoTexto)cc).getValor();
					DadoString ds = new DadoString();
					ds.setValor(valor);
					dados.setDescricaoCompleta(ds);
				}
				else if(mascara.equals(DESCRICAO_COMPACTA)){
					String valor = ((CampoTexto)cc).getValor();
					DadoString ds = new DadoString();
					ds.setValor(valor);
					dados.setDescricaoCompacta(ds);
				}
				else if(mascara.equals(MERCADOLOGICO)){
					String valor = ((CampoTexto)cc).getValor();
					DadoString ds = new DadoString();
					ds.setValor(valor);
					dados.setMercadologico(ds);
				}
				else if(mascara.equals(TIPO_PRODUTO)){
					String valor = ((CampoTexto)cc).getValor();
					DadoString ds = new DadoString();
					ds.setValor(valor);
					dados.setTipoProduto(ds);
				}
				else if(mascara.equals(CATEGORIA_FISCAL)){
					String valor = ((CampoTexto)cc).getValor();
					DadoString ds = new DadoString();
					ds.setValor(valor);
					dados.setCategoriaFrenteLoja(ds);
				}		
			
			//*******COMO SERAO PASSADOS VARIOS IDENTICOS*******
			else if(mascara.equals(CODIGO_LOJA)){
					// Each CODIGO_LOJA field starts a new store entry, so several stores can
					// arrive in one array, one after another.
					String valor = ((CampoTexto)cc).getValor();
					DadoVetor dv = null;
					java.util.Vector v = null;
					
					// The first store creates the vector; later stores reuse it, so setting it
					// back below is only needed the first time but is harmless afterwards.
					if(dados.getConjuntoInfProdDepLoja() != null){ // ja possui conteudo dentro
						dv = dados.getConjuntoInfProdDepLoja();
						v = (java.util.Vector) dv.getValor();
					}
					else{ //nulo
						dv = new DadoVetor();
						v = new java.util.Vector();
					}
					
					// The new entry holds only the store code; prices, status, labels and margin
					// are added to it by the fields that follow.
					DadoOpcaoVetorInfProdDepLoja dov = new DadoOpcaoVetorInfProdDepLoja();
					DadosInfProdDepLoja dInfProd = new DadosInfProdDepLoja();
					DadoString ds = new DadoString();
					ds.setValor(valor);
					dInfProd.setCodigoLoja(ds);
					
					dov.setInfProdDepLoja(dInfProd);
					// Each entry is marked as an inclusion, telling the consumer of the vector to
					// add this store's data.
					dov.setTipoOperacao("inclusao");
										
					// Appending at the end makes this entry the one the following store-dependent
					// fields will fill.
					v.add(dov);
					dv.setValor(v);
										
					dados.setConjuntoInfProdDepLoja(dv);
			} 
			else if(mascara.equals(PRECO_CUSTO)){
				// Numeric masks assume a CampoNumericoSimples field holding a CSIBigDecimal value.
				CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();

				// Precondition: a CODIGO_LOJA field must come earlier in the array, since the
				// store vector is read here without creating it.
				DadoVetor dv = dados.getConjuntoInfProdDepLoja();
				java.util.Vector v = (java.util.Vector) dv.getValor();
				// The value goes to the last store entry. For fields [loja "01", custo 5, loja
				// "02", custo 7], entry "01" gets cost 5 and entry "02" gets cost 7.
				DadoOpcaoVetorInfProdDepLoja dov = (DadoOpcaoVetorInfProdDepLoja) v.get(v.size() - 1);
				DadosInfProdDepLoja dInfProd = dov.getInfProdDepLoja();
								
				// Cost is wrapped twice, the number in a Preco and that in a DadoPreco, before
				// being stored on the entry.
				DadoPreco dp = new DadoPreco();
				Preco p = new Preco();
				p.setValor(valor);
				dp.setValor(p);
				dInfProd.setPrecoCusto(dp);
			}
			else if(mascara.equals(PRECO_PADRAO)){
				CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();

				DadoVetor dv = dados.getConjuntoInfProdDepLoja();
				java.util.Vector v = (java.util.Vector) dv.getValor();
				DadoOpcaoVetorInfProdDepLoja dov = (DadoOpcaoVetorInfProdDepLoja) v.get(v.size() - 1);
				DadosInfProdDepLoja dInfProd = dov.getInfProdDepLoja();
				
				// The default price uses its own wrapper pair, PrecoPadrao inside DadoPrecoPadrao,
				// instead of Preco.
				DadoPrecoPadrao dpp = new DadoPrecoPadrao();
				PrecoPadrao pp = new PrecoPadrao();
				pp.setValor(valor);
				dpp.setValor(pp);
				dInfProd.setPrecoPadrao(dpp);
			}
			else if(mascara.equals(PRECO_VENDA)){
				CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();

				DadoVetor dv = dados.getConjuntoInfProdDepLoja();
				java.util.Vector v = (java.util.Vector) dv.getValor();
				DadoOpcaoVetorInfProdDepLoja dov = (DadoOpcaoVetorInfProdDepLoja) v.get(v.size() - 1);
				DadosInfProdDepLoja dInfProd = dov.getInfProdDepLoja();
				
				// The sale price uses the PrecoVenda and DadoPrecoVenda wrapper pair.
				DadoPrecoVenda dpv = new DadoPrecoVenda();
				PrecoVenda pv = new PrecoVenda();
				pv.setValor(valor);
				dpv.setValor(pv);
				dInfProd.setPrecoVenda(dpv);
			}
			
			else if(mascara.equals(PRECO_TRANSFERENCIA)){
				CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();

				DadoVetor dv = dados.getConjuntoInfProdDepLoja();
				java.util.Vector v = (java.util.Vector) dv.getValor();
				DadoOpcaoVetorInfProdDepLoja dov = (DadoOpcaoVetorInfProdDepLoja) v.get(v.size() - 1);
				DadosInfProdDepLoja dInfProd = dov.getInfProdDepLoja();
				
				// The transfer price shares the Preco and DadoPreco wrappers used for cost.
				DadoPreco dp = new DadoPreco();
				Preco p = new Preco();
				p.setValor(valor);
				dp.setValor(p);
				dInfProd.setPrecoTransferencia(dp);
			}
				
			else if(mascara.equals(SITUACAO_PRODUTO)){
				String valor = ((CampoTexto)cc).getValor();
				
				DadoVetor dv = dados.getConjuntoInfProdDepLoja();
				java.util.Vector v = (java.util.Vector) dv.getValor();
				DadoOpcaoVetorInfProdDepLoja dov = (DadoOpcaoVetorInfProdDepLoja) v.get(v.size() - 1);
				DadosInfProdDepLoja dInfProd = dov.getInfProdDepLoja();
				
				// The status string sits one level deeper, inside a DadoSituacaoProduto, matching
				// the nested mask path ending in situacaoProduto.situacaoProduto.
				DadoSituacaoProduto dsp = new DadoSituacaoProduto();
				DadoString ds = new DadoString();
				ds.setValor(valor);
				dsp.setSituacaoProduto(ds);
				dInfProd.setSituacaoProduto(dsp);
			}
			
			else if(mascara.equals(ETIQUETA_PRODUTO)){
				// The product label type is stored on the current store entry as a plain
				// DadoString.
				String valor = ((CampoTexto)cc).getValor();			
				DadoVetor dv = dados.getConjuntoInfProdDepLoja();
				java.util.Vector v = (java.util.Vector) dv.getValor();
				DadoOpcaoVetorInfProdDepLoja dov = (DadoOpcaoVetorInfProdDepLoja) v.get(v.size() - 1);
				DadosInfProdDepLoja dInfProd = dov.getInfProdDepLoja();
				
				DadoSituacaoProduto dsp = new DadoSituacaoProduto();
				DadoString ds = new DadoString();
				ds.setValor(valor);
				dInfProd.setTipoEtiquetaProduto(ds);
			}
			else if(mascara.equals(ETIQUETA_GONDOLA)){
				// The shelf label type is stored the same way as the product label, on the current
				// store entry.
				String valor = ((CampoTexto)cc).getValor();	
				DadoVetor dv = dados.getConjuntoInfProdDepLoja();
				java.util.Vector v = (java.util.Vector) dv.getValor();
				DadoOpcaoVetorInfProdDepLoja dov = (DadoOpcaoVetorInfProdDepLoja) v.get(v.size() - 1);
				DadosInfProdDepLoja dInfProd = dov.getInfProdDepLoja();
				
				DadoSituacaoProduto dsp = new DadoSituacaoProduto();
				DadoString ds = new DadoString();
				ds.setValor(valor);
				dInfProd.setTipoEtiquetaGondola(ds);
			}
			else if(mascara.equals(MARGEM_TEORICA)){
				// The theoretical margin is kept as a bare number in a DadoCSIBigDecimal, with no
				// price wrapper.
				CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();
				DadoVetor dv = dados.getConjuntoInfProdDepLoja();
				java.util.Vector v = (java.util.Vector) dv.getValor();
				DadoOpcaoVetorInfProdDepLoja dov = (DadoOpcaoVetorInfProdDepLoja) v.get(v.size() - 1);
				DadosInfProdDepLoja dInfProd = dov.getInfProdDepLoja();
				
				DadoCSIBigDecimal dn = new DadoCSIBigDecimal();
				dn.setValor(valor);
				dInfProd.setMargemTeorica(dn);
			}
			
			else if(mascara.equals(CODIGO_AUTOMACAO)){
				// Each CODIGO_AUTOMACAO field starts a new packaging entry, so a product can list
				// several packagings in sequence.
				String valor = ((CampoTexto)cc).getValor();

				DadoVetor dv = null;
				java.util.Vector v = null;
				
				// The first packaging creates the vector and later ones append to it, the same
				// pattern used for stores.
				if(dados.getMultiplasEmbalagens() != null){ //ja possui conteudo dentro!
					dv = dados.getMultiplasEmbalagens();
					v = (java.util.Vector) dv.getValor();
				}
				else{ //nulo
					dv = new DadoVetor();
					v = new java.util.Vector();
				}
				
				DadoOpcaoVetorMultiplaEmbalagem dov = new DadoOpcaoVetorMultiplaEmbalagem();
				DadoMultiplaEmbalagem dmultEmb = new DadoMultiplaEmbalagem();
				DadoCodAutomacao dCodAutom = new DadoCodAutomacao();
				dCodAutom.setCodigo(valor);
				dmultEmb.setCodigoAutomacao(dCodAutom);
				
				dov.setMultiplaEmbalagem(dmultEmb);
				// Packaging entries are also marked as inclusions.
				dov.setTipoOperacao("inclusao");
				
				v.add(dov);
				dv.setValor(v);
				dados.setMultiplasEmbalagens(dv);
				CSIDebug.println("MapeadorDadosEntradaProdutoEP.entrada() - Mapeou --> CODIGO_AUTOMACAO = " + valor);
			}
			
			else if(mascara.equals(UNIDADE_EMBALAGEM_VENDA)){
				String valor = ((CampoTexto)cc).getValor();
				
				// Precondition: a CODIGO_AUTOMACAO field must come earlier, as the packaging
				// vector is read here without being created.
				DadoVetor dv = dados.getMultiplasEmbalagens();
				java.util.Vector v = (java.util.Vector) dv.getValor();
				DadoOpcaoVetorMultiplaEmbalagem dov = (DadoOpcaoVetorMultiplaEmbalagem) v.get(v.size() - 1);
				DadoMultiplaEmbalagem dmultEmb = dov.getMultiplaEmbalagem();
				
				// A new DadosEmbalagemQuantidade replaces any sale packaging the current entry
				// already had, so the unit must come before its quantity.
				DadosEmbalagemQuantidade deq = new DadosEmbalagemQuantidade();
				deq.setUnidade(valor);
				dmultEmb.setEmbalagemVenda(deq);
				
				CSIDebug.println("MapeadorDadosEntradaProdutoEP.entrada() - Mapeou --> UNIDADE_EMBALAGEM_VENDA = " + valor);
			}
	
			else if(mascara.equals(QUANTIDADE_EMBALAGEM_VENDA)){
				CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();
				// The quantity goes to the last packaging entry, in the same order rule used for
				// stores.
				DadoVetor dv = dados.getMultiplasEmbalagens();
				java.util.Vector v = (java.util.Vector) dv.getValor();
				DadoOpcaoVetorMultiplaEmbalagem dov = (DadoOpcaoVetorMultiplaEmbalagem) v.get(v.size() - 1);
				DadoMultiplaEmbalagem dmultEmb = dov.getMultiplaEmbalagem();
				
				// This reuses the object created by the unit field, so the quantity only lands if
				// a UNIDADE_EMBALAGEM_VENDA field for this packaging came first.
				DadosEmbalagemQuantidade deq = dmultEmb.getEmbalagemVenda();
	
				deq.setQuantidade(valor);
				CSIDebug.println("MapeadorDadosEntradaProdutoEP.entrada() - Mapeou --> QUANTIDADE_EMBALAGEM_VENDA = " + valor);
			}
		}
	}
	// The result holds whatever the matched fields set; attributes with no matching field in the
	// array stay unset.
	return dados;
	
	}
	
}
