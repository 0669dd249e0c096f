/*
 * Fills SDI output records for a sangria/ressuprimento transaction by copying the transaction's
 * data into the CampoClasse fields of layout details of types "030", "031" and "032". The public
 * entry mapeaDadosSaida sets the mask prefix and uses separaDados2 to split the transaction into a
 * list: the transaction, one Vector per non-null totals group, then the transaction again.
 * defineDetalhes2 pairs each item with a selected layout detail: the first transaction gets the
 * "030" header, each Vector entry gets a "031" detail chosen by vector position, and the last
 * transaction gets the "032" footer, which is appended at the end. fazMapeamento fills each pair's
 * detail. Header values are also stored in static fields and reused for the "031" records, so the
 * header must be filled before the totals.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalRecebimento;
import com.fensaro.info.transacoes.operacional.DadosTransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Callers use only mapeaDadosSaida; the instance holds just the mask prefix, while values read
 * from the header are kept in static fields that every instance shares.
 */
public class MapeadorDadosSaidaTransacaoSangriaRessuprimento 
{
	/**
	 * Prefix removed from every field mask before it is compared with the MASC_ constants. It is
	 * set at the start of each mapeaDadosSaidaGeral call and must be non-null before either fill
	 * method runs, because they call its length().
	 */
	private String mascaraObjetoPrincipal = null;
	
	/**
	 * Links one data object (the transaction or a TotalRecebimento) to the layout details that
	 * will be filled from it. fazMapeamento reads only the first element of detalhes.
	 */
	private class ObjetoDetalhes
	{
		Object objeto = null;
		DetalheSDI[] detalhes = null;
		
		ObjetoDetalhes()
		{
		}
		
		ObjetoDetalhes(Object objeto, DetalheSDI[] detalhes)
		{
			setObjeto(objeto);
			setDetalhes(detalhes);
		}
		
		void setObjeto(Object obj)
		{
			objeto = obj;
		}
		
		Object getObjeto()
		{
			return objeto;
		}
		
		void setDetalhes(DetalheSDI[] dets)
		{
			detalhes = dets;
		}
		
		DetalheSDI[] getDetalhes()
		{
			return detalhes;
		}
		
		/**
		 * Builds a debug string from the object followed by each detail type, for example
		 * "obj,031"; a null detalhes array yields just the object text.
		 */
		public String toString()
		{
			String ret = getObjeto()+"";
			if (getDetalhes() != null)
			{
				for (int i=0; i<getDetalhes().length; i++)
				{
					ret += "," + getDetalhes()[i].getTipo(); 
				}
				return ret;
			} else {
				return ret;
			}
		}
	}
	
	/**
	 * Older pairing for the flat list from separaDados, where each TotalRecebimento is its own
	 * element. contador advances once for each total that gets a pair, so the nth total is given
	 * the nth "031" layout detail. The header, totals and footer appear in the same order as in
	 * defineDetalhes2, and null comes back when nothing was paired.
	 */
	private ObjetoDetalhes[] defineDetalhes(DetalheSDI[] detalhes, ArrayList objetos)
	{
		ArrayList retorno = new ArrayList();
		ObjetoDetalhes parFooter = null; // Guarda o objeto e o detalhe do footer(tipo 032)
		ObjetoDetalhes parSangriaVendas = null;
		boolean mapeaouCabecalho = false;
		boolean primeiraVez = true;
		int contador = 0;
		
		// A null layout or a null list skips the loop, so the result is null.
		if ( (detalhes != null) && (objetos != null) )
		{
			for (Iterator itObjetos = objetos.iterator(); itObjetos.hasNext();)
			{
				Object dadoMapeado = itObjetos.next();
				CSIDebug.println("mapeadorDadosSaudaTransSangria::defineDetalhes::Objeto  - "+dadoMapeado);
				
				
				if (dadoMapeado instanceof DadosTransacaoSangriaRessuprimento)
				{	
					// Only the first transaction in the list gets the "030" header;
					// mapeaouCabecalho then stays true for the rest of the loop.
					if ( !mapeaouCabecalho )
					{
						DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[] { "030" });
						if ( (detalhesFiltrados != null) && (detalhesFiltrados.length != 0) )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
							par.setObjeto(dadoMapeado);
							par.setDetalhes(detalhesFiltrados);
							retorno.add(par);
							CSIDebug.println("30");
							mapeaouCabecalho = true;
						}
					}
					
					//Faz o mapeamento do footer
					if (!primeiraVez)
					{
						// Any transaction after the first replaces parFooter, so the last one in
						// the list is the one used for the "032" footer.
						DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[] { "032" });
						
						if ( (detalhesFiltrados != null) && (detalhesFiltrados.length != 0) )
						{
							parFooter = new ObjetoDetalhes();
							parFooter.setObjeto(dadoMapeado);
							parFooter.setDetalhes(detalhesFiltrados);
							CSIDebug.println("32");
						}
					}
					
 					// This flag flips only after the first transaction, which is why a single
 					// transaction in the list produces a header but no footer.
 					primeiraVez = false;
 				} 
				else if (dadoMapeado instanceof TotalRecebimento)
				{
					// Picks the contador-th "031" detail (counting from zero); when the layout has
					// fewer "031" records, the filter returns an empty array, no pair is made and
					// contador does not advance.
					DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[] { "031" }, contador);
					if ( (detalhesFiltrados != null) && (detalhesFiltrados.length != 0) )
					{
						parSangriaVendas = new ObjetoDetalhes();
						parSangriaVendas.setObjeto(dadoMapeado);
						parSangriaVendas.setDetalhes(detalhesFiltrados);
						retorno.add(parSangriaVendas);
						CSIDebug.println("31");
						contador++;
					}
				}
			}
		}
		
		// Null is returned instead of an empty array; note that when no header or total was
		// paired, the footer is dropped as well.
		if (retorno.isEmpty()) 
		{
			return null;
		}
		else
		{
			// The footer is added only after the loop, so it always ends up last, after every
			// "031" pair.
			if (parFooter != null)
				retorno.add(parFooter);	
				
			ObjetoDetalhes pares[] = new ObjetoDetalhes[retorno.size()];
			
			for (int i=0; i<pares.length; i++)
			{
				pares[i] = (ObjetoDetalhes)retorno.get(i);
			}
			
			return pares;
		}
	}
	
	/**
	 * Recebe um objeto e seus detalhes, depois preenche os campos do detalhe com os dados do objeto
	 * @param par
	 * @return Detalhe com as informações do objeto
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoValorCampoInvalido
	 */
	private DetalheSDI fazMapeamento(ObjetoDetalhes par)
	throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
	{
		// If the pair has no details, detalhe stays null and the field loop after the if block has
		// nothing to read from.
		DetalheSDI detalhe = null;
		Object dado = par.getObjeto();
		// Only detail [0] is filled; any other details in the pair are ignored.
		if ( (par.getDetalhes() != null) && (par.getDetalhes().length != 0) )
		{
			// The filled detail is the same object held by the pair, and this method returns it.
			detalhe = par.getDetalhes()[0];
			CampoArquivo[] camposArq = detalhe.getListaCampo();
			for (int i=0; i<camposArq.length; i++)
			{
				CampoArquivo campoLayout = camposArq[i];
				// Only CampoClasse fields carry an attribute mask; other field kinds are skipped
				// and keep the values they already have.
				if ( (campoLayout != null) && (campoLayout instanceof CampoClasse) )
				{
					CampoClasse campo = (CampoClasse)campoLayout;
					String mascara = campo.getMascaraAtributo().getNome();
					CSIDebug.println("MapeadorDadosSaidaDadosTransacaoInclusaoPedido::fazMapeamento()::mascara: "+mascara);
					// The object's type picks the fill routine: a transaction fills header/footer
					// masks, and a TotalRecebimento fills "031" masks. Any other object leaves
					// every field unmapped.
					if (dado instanceof DadosTransacaoSangriaRessuprimento)
					{
						DadosTransacaoSangriaRessuprimento dadosTransPed = (DadosTransacaoSangriaRessuprimento)dado;
						CSIDebug.println("MapeadorDadosSaidaDadosTransacaoInclusaoPedido::fazMapeamento()::chama preencheCampoDetalheCabPedido()");
						preencheCampoDetalheSangria(mascara, campo, dadosTransPed);
					}
					else if (dado instanceof TotalRecebimento)
					{
						TotalRecebimento dadosRecebimento = (TotalRecebimento)dado;
						CSIDebug.println("MapeadorDadosSaidaDadosTransacaoInclusaoPedido::fazMapeamento()::chama preencheCampoDetalheItemPedido()");
						preencheCampoDetalheTipoSangria(mascara, campo, dadosRecebimento);
						
					}
					
					CSIDebug.println(""+((CampoArquivo)campo).getNomeExterno()+" - "+campo.getValorString()+". ");
				}
			}
		}
		
		// This second pass over the fields only writes debug output (mask, value and default); it
		// changes nothing.
		CampoArquivo[] camposArq = detalhe.getListaCampo();
		for (int i=0; i<camposArq.length; i++)
		{
			CampoArquivo campoLayout = camposArq[i];
			if ( (campoLayout != null) && (campoLayout instanceof CampoClasse) )
			{
				CampoClasse campo = (CampoClasse)campoLayout;
				String mascara = campo.getMascaraAtributo().getNome();
				CSIDebug.println(mascara);
				CSIDebug.println(campo.getValorString());
				CSIDebug.println(campo.getValorDefault());
			}
		}
		return detalhe;	
	
	}
	
	/**
	 * Filtra os detalhes de acordo com o tipo de dado passado
	 * @param todosDetalhes
	 * @param camposTipificacao
	 * @return O detalhe filtrado
	 */
	private DetalheSDI[] filtraDetalhes(DetalheSDI[] todosDetalhes, String[] camposTipificacao)
	{	
		// Returns one detail per type code that matches, always taking the first matching layout
		// record because of the break; if no type matches, the array is empty, not null.
		DetalheSDI[] retorno = null;
		ArrayList detalhesTmp = new ArrayList();
		
		CSIDebug.println("MapeadorDadosSaidaTransSangria:: == todosDetalhes.length()"+todosDetalhes.length);
		CSIDebug.println("MapeadorDadosSaidaTransSangria:: == camposTipificacao.length() "+camposTipificacao.length);
		
		// Result order follows camposTipificacao, not layout order, and a type code with no match
		// simply adds nothing.
		for (int i=0; i<camposTipificacao.length; i++)
		{
			String tipo = camposTipificacao[i];
		
			for (int j=0; j<todosDetalhes.length; j++)
			{
				DetalheSDI det = todosDetalhes[j];
				CSIDebug.println("MapeadorDadosSaidaTransSangria::tipificacao   == "+tipo);
				CSIDebug.println("MapeadorDadosSaidaTransSangria::det.getTipo() == "+det.getTipo());
				// Every layout detail must have a non-null getTipo(), otherwise this comparison
				// fails with a NullPointerException.
				if ( det.getTipo().equals(tipo) )
				{
					detalhesTmp.add(det);
					break;					
				}
			}
		}
		
		retorno = new DetalheSDI[detalhesTmp.size()];
		
		for (int i=0; i<retorno.length; i++)
		{
			// The result holds details built with the DetalheSDI constructor that takes a detail,
			// not the layout entries themselves.
			retorno[i] = new DetalheSDI((DetalheSDI)detalhesTmp.get(i));
		}
		
		CSIDebug.println("MapeadorDadosSaidaTransSangria::filtraDetalhes - FIM");
		CSIDebug.println("MapeadorDadosSaidaTransSangria::filtraDetalhes - "+retorno);
		CSIDebug.println("MapeadorDadosSaidaTransSangria::filtraDetalhes - "+retorno.length);
		return retorno;
	}

	/**
	 * @return MascaraobjetoPrincipal
	 */
	private String getMascaraObjetoPrincipal() 
	{
		return mascaraObjetoPrincipal;
	}
	
	/**
	 * @param newMascaraObjetoPrincipal newMascaraObjetoPrincipal
	 */
	private void setMascaraObjetoPrincipal(String newMascaraObjetoPrincipal) 
	{
		// Only mapeaDadosSaidaGeral calls this, with MASC_TRANS, before any field is filled.
		this.mascaraObjetoPrincipal = newMascaraObjetoPrincipal;
	}
	
	/**
	 * Constantes para mapeamento do cabeçalho
	 */
	private static final String MASC_TIPO = "tipoTransacao";
	private static final String MASC_COD_LOJA = "codigoLoja";
	/**
	 * Header values saved while the "030" record is filled and read back when "031" records are
	 * filled. Because they are static they are shared by all instances and keep their values from
	 * one call to the next; a header branch that is not taken leaves the earlier value in place.
	 */
	private static String codigoLoja = null;
	private static Data data = null;
	private static Hora hora = null;

	/**
	 * Constantes para mapeamento das demais transações
	 */
	private static final String MASC_DATA = "data";
	/**
	 * Both the date and the hour branches compare against MASC_DATA; the field's external name,
	 * DATA_TRANSACAO or HORA_TRANSACAO, decides which of the two fills it.
	 */
	private static final String MASC_HORA = "data";
	
	private static final String MASC_NSU = "numeroTransacao";
	private static final String MASC_COD_OPERADOR = "chaveOperador.chaveString.valor";
	private static final String MASC_NUMERO_PDV = "numeroPDV";
	/**
	 * -1 marks that no transaction number has been stored; preencheCampoDetalheTipoSangria leaves
	 * the NSU field unfilled while it holds that value.
	 */
	private static int nsuTransacao = -1;
	private static String numeroPDV = null;
		
	
	/**
	 * Every CampoClasse mask is expected to start with this text. For example,
	 * "com.fensaro.info.transacoes.operacional.DadosTransacaoSangriaRessuprimento.codigoLoja" becomes
	 * "codigoLoja" after the cut.
	 */
	private static final String MASC_TRANS = "com.fensaro.info.transacoes.operacional.DadosTransacaoSangriaRessuprimento.";
	
	/**
	 * Masks of the totaisSangrados group, compared after the MASC_TRANS prefix has been cut off.
	 * For example, a mask ending in ".totaisSangrados.totalRecebimento.valor" matches
	 * MASC_VALOR_RECEBIMENTO_CF.
	 */
	private static final String MASC_FORMA_RECEBIMENTO_CF = "totaisSangrados.totalRecebimento.ChaveInteira.formaAssociada.valor";
	private static final String MASC_VALOR_RECEBIMENTO_CF = "totaisSangrados.totalRecebimento.valor";
	private static final String MASC_MOEDA_UTILIZADA_CF = "totaisSangrados.totalRecebimento.moedaUtilizada";
	private static final String MASC_QUANTIDADE_CF = "totaisSangrados.totalRecebimento.quantidade";
	private static final String MASC_VALOR_MOEDA_UTILIZADA_CF = "totaisSangrados.totalRecebimento.valorMoedaUtilizada";
	
	/**
	 * Masks of the totaisSangradosFinivest group; they follow the same pattern as the CF group and
	 * differ only in the first path segment.
	 */
	private static final String MASC_FORMA_RECEBIMENTO_FINIVEST = "totaisSangradosFinivest.totalRecebimento.ChaveInteira.formaAssociada.valor";
	private static final String MASC_VALOR_RECEBIMENTO_FINIVEST = "totaisSangradosFinivest.totalRecebimento.valor";
	private static final String MASC_MOEDA_UTILIZADA_FINIVEST = "totaisSangradosFinivest.totalRecebimento.moedaUtilizada";
	private static final String MASC_QUANTIDADE_FINIVEST = "totaisSangradosFinivest.totalRecebimento.quantidade";
	private static final String MASC_VALOR_MOEDA_UTILIZADA_FINIVEST = "totaisSangradosFinivest.totalRecebimento.valorMoedaUtilizada";
	
	/**
	 * Masks of the totaisSangradosCCB group, using the same five suffixes as the other two groups.
	 */
	private static final String MASC_FORMA_RECEBIMENTO_CCB = "totaisSangradosCCB.totalRecebimento.ChaveInteira.formaAssociada.valor";
	private static final String MASC_VALOR_RECEBIMENTO_CCB = "totaisSangradosCCB.totalRecebimento.valor";
	private static final String MASC_MOEDA_UTILIZADA_CCB = "totaisSangradosCCB.totalRecebimento.moedaUtilizada";
	private static final String MASC_QUANTIDADE_CCB = "totaisSangradosCCB.totalRecebimento.quantidade";
	private static final String MASC_VALOR_MOEDA_UTILIZADA_CCB = "totaisSangradosCCB.totalRecebimento.valorMoedaUtilizada";
	
	
	/**
	 * Pairing used by mapeaDadosSaidaGeral for the list from separaDados2. Example: [T, V1 with 2
	 * entries, V2 with 1 entry, T] gives 030/T, then 031a with each of V1's two entries, then 031b
	 * with V2's entry, and finally 032/T, which is 5 pairs. All entries of one Vector share one
	 * "031" layout record, and contador advances once per Vector.
	 */
	private ObjetoDetalhes[] defineDetalhes2(DetalheSDI[] detalhes, ArrayList objetos)
	{
		ArrayList retorno = new ArrayList();
		ObjetoDetalhes parFooter = null; // Guarda o objeto e o detalhe do footer(tipo 032)
		ObjetoDetalhes parSangriaVendas = null;
		boolean mapeaouCabecalho = false;
		boolean primeiraVez = true;
		int contador = 0;
		
		// Unlike defineDetalhes, a list element that is neither a transaction nor a Vector is
		// ignored here, and so is a bare TotalRecebimento.
		if ( (detalhes != null) && (objetos != null) )
		{
			for (Iterator itObjetos = objetos.iterator(); itObjetos.hasNext();)
			{
				Object dadoMapeado = itObjetos.next();
				CSIDebug.println("mapeadorDadosSaudaTransSangria::defineDetalhes::Objeto  - "+dadoMapeado);
				
				
				//Preenche cabecalho e footer
				if (dadoMapeado instanceof DadosTransacaoSangriaRessuprimento)
				{	
					// Se o cabeçalho ainda não foi mapeado faz o mapeamento e indica que o cabeçalho já foi mapeado
					if ( !mapeaouCabecalho )
					{
						// The header is attached only once, to the first transaction; the same
						// transaction object later at the end of the list is taken as the footer.
						DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[] { "030" });
						if ( (detalhesFiltrados != null) && (detalhesFiltrados.length != 0) )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
							par.setObjeto(dadoMapeado);
							par.setDetalhes(detalhesFiltrados);
							retorno.add(par);
							CSIDebug.println("30");
							mapeaouCabecalho = true;
						}
					}
					
					//Faz o mapeamento do footer
					if (!primeiraVez)
					{
						// Reached only for a transaction after the first, which separaDados2
						// supplies as its last element.
						DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[] { "032" });
						
						if ( (detalhesFiltrados != null) && (detalhesFiltrados.length != 0) )
						{
							parFooter = new ObjetoDetalhes();
							parFooter.setObjeto(dadoMapeado);
							parFooter.setDetalhes(detalhesFiltrados);
							CSIDebug.println("32");
						}
					}
					// Setting this after the footer check keeps the first transaction from ever
					// being treated as the footer.
					primeiraVez = false;
 				} //Fim preenche cabecalho e footer
 				
				else
 			
				if (dadoMapeado instanceof Vector)
				{
					// The Vector's position among the totals groups (0, 1, 2 for VF, CCB, Finivest
					// when all are present) chooses which "031" layout record its entries use.
					DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[] { "031" }, contador);
					Vector vetor = (Vector)dadoMapeado;
					// An empty Vector runs no iterations but still advances contador below, so it
					// uses up a "031" layout record. With an empty VF group, for example, CCB
					// entries get the second "031" record.
					for(int j = 0; j < vetor.size(); j++)
					{
						if ( (detalhesFiltrados != null) && (detalhesFiltrados.length != 0) )
						{
							parSangriaVendas = new ObjetoDetalhes();
							// Before each entry, the array is passed through ObjetoClonavel.clone
							// and the result replaces detalhesFiltrados, so each pair gets the
							// array returned for it, and the next entry's clone starts from that
							// array.
							detalhesFiltrados = (DetalheSDI[]) ObjetoClonavel.clone(detalhesFiltrados);
							// Each Vector element must be a DadoOpcaoVetorTotalRecebimento; the
							// pair holds its TotalRecebimento, not the wrapper, so that
							// fazMapeamento sends it to preencheCampoDetalheTipoSangria.
							parSangriaVendas.setObjeto(((DadoOpcaoVetorTotalRecebimento)vetor.elementAt(j)).getValor());
							parSangriaVendas.setDetalhes(detalhesFiltrados);
							retorno.add(parSangriaVendas);
							CSIDebug.println("31");
							CSIDebug.println((((DadoOpcaoVetorTotalRecebimento)vetor.elementAt(j)).getValor()).getIDForma());
							CSIDebug.println((((DadoOpcaoVetorTotalRecebimento)vetor.elementAt(j)).getValor()).getValor());
							CSIDebug.println((((DadoOpcaoVetorTotalRecebimento)vetor.elementAt(j)).getValor()).getValorMoedaUtilizada());
						}
					}
					// Advances whether or not a "031" record was found, so later Vectors keep
					// their position-based choice.
					contador++;
				}
			}
		}
		
		// Null is returned when nothing was paired; mapeaDadosSaidaGeral reads .length on this
		// result without checking for null.
		if (retorno.isEmpty()) 
		{
			return null;
		}
		else
		{
			// The footer goes last, after every "031" pair, matching the record order of the
			// output file.
			if (parFooter != null)
				retorno.add(parFooter);	
				
			ObjetoDetalhes pares[] = new ObjetoDetalhes[retorno.size()];
			
			for (int i=0; i<pares.length; i++)
			{
				pares[i] = (ObjetoDetalhes)retorno.get(i);
			}
			
			return pares;
		}
	}
	
	/**
	 * Same as the two-argument form, except that for "031" it skips the first contador matches and
	 * takes the next one. Example: "031" records at layout positions 2, 3 and 4 with contador 1:
	 * the match at 2 raises cont to 1, then the match at 3 is taken. Other type codes still take
	 * their first match.
	 */
	private DetalheSDI[] filtraDetalhes(DetalheSDI[] todosDetalhes, String[] camposTipificacao, int contador)
	{	
		DetalheSDI[] retorno = null;
		ArrayList detalhesTmp = new ArrayList();
		
		// Counts the "031" matches already skipped; it is not reset between type codes, although
		// only "031" ever uses it.
		int cont = 0;
		
		CSIDebug.println("MapeadorDadosSaidaTransSangria:: == todosDetalhes.length()"+todosDetalhes.length);
		CSIDebug.println("MapeadorDadosSaidaTransSangria:: == camposTipificacao.length() "+camposTipificacao.length);
		
		for (int i=0; i<camposTipificacao.length; i++)
		{
			String tipo = camposTipificacao[i];
		
			for (int j=0; j<todosDetalhes.length; j++)
			{
				DetalheSDI det = todosDetalhes[j];
				CSIDebug.println("MapeadorDadosSaidaTransSangria::tipificacao   == "+tipo);
				CSIDebug.println("MapeadorDadosSaidaTransSangria::det.getTipo() == "+det.getTipo());
				if ( det.getTipo().equals(tipo) )
				{
					// For "031" with too few matching records, the inner loop ends without a break
					// and adds nothing, so that code contributes no detail.
					if ( tipo.equals("031") )
					{
						if (cont == contador)
						{
							detalhesTmp.add(det);
							break;
						}
						else
						{
							cont++;
						}
					} 
					else
					{
						detalhesTmp.add(det);
						break;					
					}	
				}
			}
			
		}
		
		// Matches are wrapped through the DetalheSDI copy-style constructor, as in the
		// two-argument filter.
		retorno = new DetalheSDI[detalhesTmp.size()];
		
		for (int i=0; i<retorno.length; i++)
		{
			retorno[i] = new DetalheSDI((DetalheSDI)detalhesTmp.get(i));
		}
		
		CSIDebug.println("MapeadorDadosSaidaTransSangria::filtraDetalhes - FIM");
		CSIDebug.println("MapeadorDadosSaidaTransSangria::filtraDetalhes - "+retorno);
		CSIDebug.println("MapeadorDadosSaidaTransSangria::filtraDetalhes - "+retorno.length);
		return retorno;
	}
	
	/**
	 * Selects details with exactly the same logic as the three-argument filtraDetalhes: the
	 * contador-th "031" match, or the first match for any other code.
	 */
	private DetalheSDI[] filtraDetalhes2(DetalheSDI[] todosDetalhes, String[] camposTipificacao, int contador)
	{	
		DetalheSDI[] retorno = null;
		ArrayList detalhesTmp = new ArrayList();
		
		int cont = 0;
		
		CSIDebug.println("MapeadorDadosSaidaTransSangria:: == todosDetalhes.length()"+todosDetalhes.length);
		CSIDebug.println("MapeadorDadosSaidaTransSangria:: == camposTipificacao.length() "+camposTipificacao.length);
		
		for (int i=0; i<camposTipificacao.length; i++)
		{
			String tipo = camposTipificacao[i];
		
			for (int j=0; j<todosDetalhes.length; j++)
			{
				DetalheSDI det = todosDetalhes[j];
				CSIDebug.println("MapeadorDadosSaidaTransSangria::tipificacao   == "+tipo);
				CSIDebug.println("MapeadorDadosSaidaTransSangria::det.getTipo() == "+det.getTipo());
				if ( det.getTipo().equals(tipo) )
				{
					if ( tipo.equals("031") )
					{
						if (cont == contador)
						{
							detalhesTmp.add(det);
							break;
						}
						else
						{
							cont++;
						}
					} 
					else
					{
						detalhesTmp.add(det);
						break;					
					}	
				}
			}
			
		}
		
		retorno = new DetalheSDI[detalhesTmp.size()];
		
		for (int i=0; i<retorno.length; i++)
		{
			retorno[i] = new DetalheSDI((DetalheSDI)detalhesTmp.get(i));
		}
		
		CSIDebug.println("MapeadorDadosSaidaTransSangria::filtraDetalhes - FIM");
		CSIDebug.println("MapeadorDadosSaidaTransSangria::filtraDetalhes - "+retorno);
		CSIDebug.println("MapeadorDadosSaidaTransSangria::filtraDetalhes - "+retorno.length);
		return retorno;
	}
	
	/**
	 * Public entry point. It returns one filled detail per pair made by defineDetalhes2, in the
	 * order header, totals, footer. detalhes must be non-null, because its length is logged before
	 * anything else.
	 */
	public DetalheSDI[] mapeaDadosSaida(DetalheSDI[] detalhes, DadosTransacaoSangriaRessuprimento dadosTrans) 
	throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
	{
		CSIDebug.println("Mapeador::Sangr::COMECO");
		return mapeaDadosSaidaGeral(detalhes, dadosTrans);
	}
	
	/**
	 * Runs the whole pipeline: set the prefix, split the transaction, pair items with layout
	 * records, and fill each record.
	 */
	private DetalheSDI[] mapeaDadosSaidaGeral(DetalheSDI[] detalhes, DadosTransacaoSangriaRessuprimento dadosTransPed)
		throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
	{
		CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::INICIO, detalhes.length: "+detalhes.length);
		
		DetalheSDI[] retorno = null;
		
		// Must come before any fill call, since both fill methods cut this prefix's length off
		// each mask. Example: a mask of MASC_TRANS followed by "numeroPDV" leaves "numeroPDV".
		setMascaraObjetoPrincipal(MASC_TRANS);
				
		// Always true for a non-null argument; a null transaction fails the instanceof test and
		// leads to the ExcecaoDadoInvalido below.
		if (dadosTransPed instanceof DadosTransacaoSangriaRessuprimento)
		{
			// separaDados2 always adds the transaction twice, so this list is never empty and the
			// block below always runs.
			ArrayList dadosMapeados = separaDados2(dadosTransPed);
			CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::dadosMapeados.size(): "+dadosMapeados.size());
			if ( !dadosMapeados.isEmpty() )
			{
				// If defineDetalhes2 returns null (for example when the layout has no "030" or
				// "031" record), reading mapeamentos.length throws a NullPointerException.
				ObjetoDetalhes[] mapeamentos = defineDetalhes2(detalhes, dadosMapeados);
				CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::mapeamentos.length: "+mapeamentos.length);
				// The output has exactly one slot per pair; these are the layout records chosen by
				// the filters, not every record in detalhes.
				retorno = new DetalheSDI[mapeamentos.length];
				for (int i=0; i<mapeamentos.length; i++)
				{
					CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::mapeamentos["+i+"]: "+mapeamentos[i].getDetalhes()[0].getNomeExterno()+" - "+mapeamentos[i].getObjeto());
					if (mapeamentos[i].getObjeto() instanceof TotalRecebimento)
					{
						CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::mapeamentos["+i+"]: "+(((TotalRecebimento)(mapeamentos[i].getObjeto())).getMoedaUtilizada() ) );
						CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::mapeamentos["+i+"]: "+((TotalRecebimento)(mapeamentos[i].getObjeto())).getValor());
					}
				}
				
				for (int i=0; i<mapeamentos.length; i++)
				{
					
					// The order matters: pair 0 is the header, and filling it stores codigoLoja,
					// data, hora, numeroPDV and nsuTransacao in static fields, which the "031"
					// pairs that follow then read.
					retorno[i] = fazMapeamento(mapeamentos[i]);
				}
				
				for (int i=0; i<retorno.length; i++)
				{
					CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::mapeamentos["+i+"]: "+retorno[i].getNomeExterno());
					CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::mapeamentos["+i+"]: "+retorno[i].getValorCampo());
				}
			}
			
			CSIDebug.println("MapeadorDadosSaidaTransacaoPedido::mapeaDadosSaida()::FIM, retorno.length: "+retorno.length);
			return retorno;
		}
		else
		{
			// Reached only when the transaction argument is null.
			throw new ExcecaoDadoInvalido("Tipo de dado: "+dadosTransPed+" não tratado pelo mapeador: "+getClass().getName());
		}
	}
	
	/**
	 * Preenche os campos do cabeçalho e do rodapé com os dados da transação
	 * @param mascara
	 * @param campo
	 * @param dadosTransIncPed
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoValorCampoInvalido
	 */
	private void preencheCampoDetalheSangria(String mascara, CampoClasse campo, DadosTransacaoSangriaRessuprimento dadosTransIncPed)
		throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
	{
		// The field's runtime class must match what its mask expects (CampoTexto, CampoData,
		// CampoHora or CampoNumericoSimples), or the casts below throw ClassCastException.
		CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido::preencheCampoDetalheCabPedido()::mascara: "+mascara+", campo: "+((CampoArquivo)campo).getNomeExterno()+", tipo campo: "+campo.getClass().getName());
		
		// Every mask must start with the prefix and be at least as long as it; a shorter mask
		// makes substring throw.
		mascara = mascara.substring(getMascaraObjetoPrincipal().length());
		
		CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido::preencheCampoDetalheCabPedido()::mascara: "+mascara);
		
		// Each test below is a separate if, not else-if, and masks are compared ignoring case, so
		// one field can be handled by every branch whose mask and conditions match.
		if (mascara.equalsIgnoreCase(MASC_COD_LOJA)) 
		{			
			// A missing store code writes the field's default value and still marks the field as
			// mapped; in that case the static codigoLoja is not updated.
			if (((DadosTransacao)dadosTransIncPed).getCodigoLoja() != null)
			{
				String codLoja = ((DadosTransacao)dadosTransIncPed).getCodigoLoja().getValor();
				((CampoTexto)campo).setValor(codLoja);
				((CampoArquivo)campo).setFoiMapeado(true);
				// Saved so that later "031" records repeat the header's store code.
				codigoLoja = codLoja;
			}
			else
			{
				((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		} 
		
		// The date value is written only when the field is named DATA_TRANSACAO; a null date
		// leaves the field unmapped and keeps the earlier static value.
		if  (mascara.equalsIgnoreCase(MASC_DATA) && 
			((CampoArquivo)campo).getNomeExterno().equals("DATA_TRANSACAO") && 
			((DadosTransacao)dadosTransIncPed).getData() != null)
		{
			((CampoData)campo).setValor(((DadosTransacao)dadosTransIncPed).getData().getValor());
			((CampoArquivo)campo).setFoiMapeado(true);
			// Shared with preencheCampoDetalheTipoSangria through the static field.
			data = ((DadosTransacao)dadosTransIncPed).getData().getValor();
		}
		
		
		// Unlike the store code, a null PDV number writes nothing, not even the default.
		if ( mascara.equalsIgnoreCase(MASC_NUMERO_PDV) &&
			 ((DadosTransacao)dadosTransIncPed).getNumeroPDV() != null) 
		{
			String numComp = ((DadosTransacao)dadosTransIncPed).getNumeroPDV().getValor();
			((CampoTexto)campo).setValor(numComp);
			((CampoArquivo)campo).setFoiMapeado(true);
			numeroPDV = numComp;
		}
		
		
		// The time comes from the same date value through getHora(), so both getData() and its
		// value must be non-null.
		if ( mascara.equalsIgnoreCase(MASC_DATA) && 
			((CampoArquivo)campo).getNomeExterno().equals("HORA_TRANSACAO") && 
			( ((DadosTransacao)dadosTransIncPed).getData() != null) &&
			( ((DadosTransacao)dadosTransIncPed).getData().getValor() != null) )
		{
			((CampoHora)campo).setValor(((DadosTransacao)dadosTransIncPed).getData().getValor().getHora());
			((CampoArquivo)campo).setFoiMapeado(true);
			hora = ((DadosTransacao)dadosTransIncPed).getData().getValor().getHora();
		}
		
		if ( mascara.equalsIgnoreCase(MASC_NSU) &&
			 ( ((DadosTransacao)dadosTransIncPed).getNumeroTransacao() != null) )
		{
			// The number goes to the numeric field through its decimal text; for example, 123
			// becomes CSIBigDecimal("123").
			int numTrans = ((DadosTransacao)dadosTransIncPed).getNumeroTransacao().getValor();
			((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+numTrans));
			((CampoArquivo)campo).setFoiMapeado(true);
			nsuTransacao = numTrans;
		}
		
		
		// Written as text, for example type 5 becomes "5". This value is not saved for the "031"
		// records.
		if ( (mascara.equalsIgnoreCase(MASC_TIPO) ) && 
		     (((DadosTransacao)dadosTransIncPed).getTipoTransacao() != null) )
		{
			int tipoTrans = ((DadosTransacao)dadosTransIncPed).getTipoTransacao().getValor(); 
			((CampoTexto)campo).setValor(""+tipoTrans);
			((CampoArquivo)campo).setFoiMapeado(true);
		}
		
		// Only a ChaveString operator key is written; other Chave types leave the field unmapped.
		if ( (mascara.equalsIgnoreCase(MASC_COD_OPERADOR) ) &&
			( (((DadosTransacaoComOperador)dadosTransIncPed).getChaveOperador() != null) &&
			  (((DadosTransacaoComOperador)dadosTransIncPed).getChaveOperador().getValor() != null) ) )
		{
			Chave chave = ((DadosTransacaoComOperador)dadosTransIncPed).getChaveOperador().getValor();
			
			if (chave instanceof ChaveString)
			{
				((CampoTexto)campo).setValor(""+((ChaveString)chave).getValor());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		}
		
	}
	
	/**
	 * Fills one "031" record. Store, date, time, PDV and NSU come from the static header values,
	 * and the rest come from one TotalRecebimento. Each of the three groups (CF, CCB, Finivest)
	 * applies identical rules, and the mask prefix decides which group matches. Apart from the
	 * operator and type, every total branch marks the field as mapped, using zero or "0" when data
	 * is missing.
	 */
	private void preencheCampoDetalheTipoSangria(String mascara, CampoClasse campo, TotalRecebimento dadosTransIncPed)
		throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
	{
		CSIDebug.println("MapeadorDadosSaidaDadosTransacaoSangria::preencheCampoDetalheTipoSangria()::mascara: "+mascara+", campo: "+((CampoArquivo)campo).getNomeExterno()+", tipo campo: "+campo.getClass().getName());
		
		// Same prefix cut as for the header, so the same length precondition on the mask applies.
		mascara = mascara.substring(getMascaraObjetoPrincipal().length());
		
		CSIDebug.println("MapeadorDadosSaidaDadosTransacaoSangria::preencheCampoDetalheTipoSangria()::mascara: "+mascara);
		
		// When no store code was saved, the field's default is written, just as in the header.
		if (mascara.equalsIgnoreCase(MASC_COD_LOJA)) 
		{			
			// Reads the value that the header fill of this call or an earlier one left in the
			// static field.
			if (codigoLoja != null)
			{
				((CampoTexto)campo).setValor(codigoLoja);
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
				((CampoArquivo)campo).setFoiMapeado(true);
			}
		} 
		
		// Skipped when no header date has been saved, which leaves the field unmapped.
		if  (mascara.equalsIgnoreCase(MASC_DATA) && 
			((CampoArquivo)campo).getNomeExterno().equals("DATA_TRANSACAO") && 
			data != null)
		{
			((CampoData)campo).setValor(data);
			((CampoArquivo)campo).setFoiMapeado(true);
		}
		
		
		// Skipped while no header PDV number has been stored.
		if ( mascara.equalsIgnoreCase(MASC_NUMERO_PDV) && numeroPDV != null) 
		{
			((CampoTexto)campo).setValor(numeroPDV);
			((CampoArquivo)campo).setFoiMapeado(true);
		}
		
		
		// Uses the hour saved from the header's getData().getValor().getHora().
		if ( mascara.equalsIgnoreCase(MASC_DATA) && 
			((CampoArquivo)campo).getNomeExterno().equals("HORA_TRANSACAO") && 
			hora != null)
		{
			((CampoHora)campo).setValor(hora);
			((CampoArquivo)campo).setFoiMapeado(true);
		}
		
		// nsuTransacao is -1 until a header with a transaction number has been filled, and while
		// it is -1 the field stays unmapped.
		if ( mascara.equalsIgnoreCase(MASC_NSU) && (nsuTransacao != -1) )
		{
			((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+nsuTransacao));
			((CampoArquivo)campo).setFoiMapeado(true);
		}
	
		// Only a ChaveInteira payment form is written as its integer value; a null form or another
		// key type writes zero.
		if ( (mascara.equalsIgnoreCase(MASC_FORMA_RECEBIMENTO_CF)) )
		{
			// The instanceof test is false for null by itself, so the separate null check does not
			// change the outcome.
			if ( (dadosTransIncPed.getFormaAssociada() != null) && 
				 (dadosTransIncPed.getFormaAssociada() instanceof ChaveInteira) )
			{
				int valor =  ((ChaveInteira)dadosTransIncPed.getFormaAssociada()).getValor();
				((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+valor));
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				((CampoArquivo)campo).setFoiMapeado(true);
			}		 
		}
		// A null amount writes zero instead of leaving the field empty.
		if ( (mascara.equalsIgnoreCase(MASC_VALOR_RECEBIMENTO_CF)) )
		{
			if ( dadosTransIncPed.getValor() != null )
			{
				CSIBigDecimal valor = dadosTransIncPed.getValor();
				((CampoNumericoSimples)campo).setValor(valor);
				((CampoArquivo)campo).setFoiMapeado(true);
				
			}
			else
			{
				((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				((CampoArquivo)campo).setFoiMapeado(true);
			}						 
		}
		
		// The cast requires getMoedaUtilizada() to return a String; when it is null, the text "0"
		// is written.
		if ( (mascara.equalsIgnoreCase(MASC_MOEDA_UTILIZADA_CF)) )
		{
			// The value is put in a CampoTexto; the numeric groups use CampoNumericoSimples
			// instead.
			if ( dadosTransIncPed.getMoedaUtilizada() != null )
			{
				String valor = (String)dadosTransIncPed.getMoedaUtilizada();
				((CampoTexto)campo).setValor(valor);				
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoTexto)campo).setValor("0");
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}	
		
		// This branch is chosen by whether getValor() is null, and in the non-null case it writes
		// getValorMoedaUtilizada() cast to CSIBigDecimal.
		if ( (mascara.equalsIgnoreCase(MASC_VALOR_MOEDA_UTILIZADA_CF)) )
		{
			if ( dadosTransIncPed.getValor() != null )
			{
				CSIBigDecimal valor = (CSIBigDecimal)dadosTransIncPed.getValorMoedaUtilizada();
				((CampoNumericoSimples)campo).setValor(valor);				
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}
		
		// -1 means no quantity and writes zero; any other value is cast to int and written through
		// its decimal text, for example 3 becomes "3".
		if ( (mascara.equalsIgnoreCase(MASC_QUANTIDADE_CF)) )
		{
			// The same -1 rule appears in the CCB and Finivest quantity branches.
			if ( dadosTransIncPed.getQuantidade() != -1 )
			{
				int valor = (int)dadosTransIncPed.getQuantidade();
				((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+valor));
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}
		
		// Same rule as MASC_FORMA_RECEBIMENTO_CF: an integer form code, or zero.
		if ( (mascara.equalsIgnoreCase(MASC_FORMA_RECEBIMENTO_CCB)) )
		{
			if ( (dadosTransIncPed.getFormaAssociada() != null) && 
				 (dadosTransIncPed.getFormaAssociada() instanceof ChaveInteira) )
			{
				int valor =  ((ChaveInteira)dadosTransIncPed.getFormaAssociada()).getValor();
				((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+valor));
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}
		// Same rule as the CF amount: the amount, or zero when it is null.
		if ( (mascara.equalsIgnoreCase(MASC_VALOR_RECEBIMENTO_CCB)) )
		{
			if ( dadosTransIncPed.getValor() != null )
			{
				CSIBigDecimal valor = (CSIBigDecimal)dadosTransIncPed.getValor();
				((CampoNumericoSimples)campo).setValor(valor);
				((CampoArquivo)campo).setFoiMapeado(true);
				
			}
			else
			{
				((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}
		
		// Same rule as the CF currency: the text, or "0".
		if ( (mascara.equalsIgnoreCase(MASC_MOEDA_UTILIZADA_CCB)) )
		{
			if ( dadosTransIncPed.getMoedaUtilizada() != null )
			{
				String valor = (String)dadosTransIncPed.getMoedaUtilizada();
				((CampoTexto)campo).setValor(valor);				
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoTexto)campo).setValor("0");
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}	
		
		// Chosen by getValor() being non-null; it writes getValorMoedaUtilizada(), as in the CF
		// group.
		if ( (mascara.equalsIgnoreCase(MASC_VALOR_MOEDA_UTILIZADA_CCB)) )
		{
			if ( dadosTransIncPed.getValor() != null )
			{
				CSIBigDecimal valor = (CSIBigDecimal)dadosTransIncPed.getValorMoedaUtilizada();
				((CampoNumericoSimples)campo).setValor(valor);				
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}
		
		// Same -1 rule as the CF quantity.
		if ( (mascara.equalsIgnoreCase(MASC_QUANTIDADE_CCB)) )
		{
			if ( dadosTransIncPed.getQuantidade() != -1 )
			{
				int valor = (int)dadosTransIncPed.getQuantidade();
				((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+valor));
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}
		
		
		// Finivest form code, following the same ChaveInteira-or-zero rule.
		if ( (mascara.equalsIgnoreCase(MASC_FORMA_RECEBIMENTO_FINIVEST)) )
		{
			if ( (dadosTransIncPed.getFormaAssociada() != null) &&
				 (dadosTransIncPed.getFormaAssociada() instanceof ChaveInteira) )
			{
				int valor =  ((ChaveInteira)dadosTransIncPed.getFormaAssociada()).getValor();
				((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+valor));
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}
		// Finivest amount; null writes zero.
		if ( (mascara.equalsIgnoreCase(MASC_VALOR_RECEBIMENTO_FINIVEST)) )
		{
			if ( dadosTransIncPed.getValor() != null )
			{
				CSIBigDecimal valor = (CSIBigDecimal)dadosTransIncPed.getValor();
				((CampoNumericoSimples)campo).setValor(valor);
				((CampoArquivo)campo).setFoiMapeado(true);
				
			}
			else
			{
				((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}
		
		
		// Finivest currency text; null writes "0".
		if ( (mascara.equalsIgnoreCase(MASC_MOEDA_UTILIZADA_FINIVEST)) )
		{
			if ( dadosTransIncPed.getMoedaUtilizada() != null )
			{
				String valor = (String)dadosTransIncPed.getMoedaUtilizada();
				((CampoTexto)campo).setValor(valor);				
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoTexto)campo).setValor("0");
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}	
		
		// Chosen by getValor() being non-null; it writes getValorMoedaUtilizada(), as in the other
		// groups.
		if ( (mascara.equalsIgnoreCase(MASC_VALOR_MOEDA_UTILIZADA_FINIVEST)) )
		{
			if ( dadosTransIncPed.getValor() != null )
			{
				CSIBigDecimal valor = (CSIBigDecimal)dadosTransIncPed.getValorMoedaUtilizada();
				((CampoNumericoSimples)campo).setValor(valor);				
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}
		
		// Finivest quantity; -1 writes zero.
		if ( (mascara.equalsIgnoreCase(MASC_QUANTIDADE_FINIVEST)) )
		{
			if ( dadosTransIncPed.getQuantidade() != -1 )
			{
				int valor = (int)dadosTransIncPed.getQuantidade();
				((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+valor));
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else
			{
				((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				((CampoArquivo)campo).setFoiMapeado(true);				
			}						 
		}
	} 
	
	/**
	 * Builds the flat list read by defineDetalhes: the transaction, then every TotalRecebimento
	 * from the VF, CCB and Finivest groups in that order, then the transaction again. Example: 2
	 * VF entries and 1 CCB entry give [T, r1, r2, r3, T].
	 */
	private ArrayList separaDados(DadosTransacaoSangriaRessuprimento dadosTransIncPed)
	{
		ArrayList dadosMapeados = new ArrayList();
		CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::dadosMapeados.add("+dadosTransIncPed+")");
		// The first copy becomes the "030" header in defineDetalhes.
		dadosMapeados.add(dadosTransIncPed);
		
		// A null group adds nothing; a non-null group must hold only
		// DadoOpcaoVetorTotalRecebimento elements for the casts below.
		if (dadosTransIncPed.getTotaisSangrados() != null)
		{
			Vector vetorSangriaVenda = dadosTransIncPed.getTotaisSangrados().getValor();
			CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::Tamanho sangria VF "+ vetorSangriaVenda.size());
			for (int i = 0; i < vetorSangriaVenda.size(); i++)
			{
				DadoOpcaoVetorTotalRecebimento dadoOpVet = (DadoOpcaoVetorTotalRecebimento)vetorSangriaVenda.get(i);
				TotalRecebimento totalRecebimento = dadoOpVet.getValor();
				CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::dadosMapeados.add("+totalRecebimento+")");
				dadosMapeados.add(totalRecebimento);
			}
		}
		
		// CCB totals come after all VF totals, so they are given later "031" layout records.
		if (dadosTransIncPed.getTotaisSangradosCCB() != null)
		{
			Vector vetorSangriaVenda = dadosTransIncPed.getTotaisSangradosCCB().getValor();
			CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::Tamanho sangria CCB "+ vetorSangriaVenda.size());
			for (int i = 0; i < vetorSangriaVenda.size(); i++)
			{
				DadoOpcaoVetorTotalRecebimento dadoOpVet = (DadoOpcaoVetorTotalRecebimento)vetorSangriaVenda.get(i);
				TotalRecebimento totalRecebimento = dadoOpVet.getValor();
				CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::dadosMapeados.add("+totalRecebimento+")");
				dadosMapeados.add(totalRecebimento);
			}
		}
		
		// Finivest totals come last among the totals.
		if (dadosTransIncPed.getTotaisSangradosFinivest() != null)
		{
			Vector vetorSangriaVenda = dadosTransIncPed.getTotaisSangradosFinivest().getValor();
			CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::Tamanho sangria FINIVEST "+ vetorSangriaVenda.size());
			for (int i = 0; i < vetorSangriaVenda.size(); i++)
			{
				DadoOpcaoVetorTotalRecebimento dadoOpVet = (DadoOpcaoVetorTotalRecebimento)vetorSangriaVenda.get(i);
				TotalRecebimento totalRecebimento = dadoOpVet.getValor();
				CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::dadosMapeados.add("+totalRecebimento+")");
				dadosMapeados.add(totalRecebimento);
			}
		}
		CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::dadosMapeados.add("+dadosTransIncPed+")");
		// The second copy is the one defineDetalhes turns into the "032" footer.
		dadosMapeados.add(dadosTransIncPed);
		
		return dadosMapeados;
	}
	
	/**
	 * Like separaDados, but each non-null group is added as its whole Vector, so defineDetalhes2
	 * can give all entries of one group the same "031" layout record. Example: VF and Finivest
	 * present and CCB null give [T, VFvector, Finivestvector, T], and Finivest then uses the
	 * second "031" record.
	 */
	private ArrayList separaDados2(DadosTransacaoSangriaRessuprimento dadosTransIncPed)
	{
		ArrayList dadosMapeados = new ArrayList();
		CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::dadosMapeados.add("+dadosTransIncPed+")");
		dadosMapeados.add(dadosTransIncPed);
		
		if (dadosTransIncPed.getTotaisSangrados() != null)
		{
			Vector vetorSangriaVenda = dadosTransIncPed.getTotaisSangrados().getValor();
			CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::Tamanho sangria VF "+ vetorSangriaVenda.size());
			// An empty but non-null Vector is still added and so takes up a "031" position in
			// defineDetalhes2.
			dadosMapeados.add(vetorSangriaVenda);
		}
		
		if (dadosTransIncPed.getTotaisSangradosCCB() != null)
		{
			Vector vetorSangriaVenda = dadosTransIncPed.getTotaisSangradosCCB().getValor();
			CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::Tamanho sangria CCB "+ vetorSangriaVenda.size());
			dadosMapeados.add(vetorSangriaVenda);
		}
		
		if (dadosTransIncPed.getTotaisSangradosFinivest() != null)
		{
			Vector vetorSangriaVenda = dadosTransIncPed.getTotaisSangradosFinivest().getValor();
			CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::Tamanho sangria FINIVEST "+ vetorSangriaVenda.size());
			dadosMapeados.add(vetorSangriaVenda);
		}
		
		
		CSIDebug.println("MapeadorDadosSaidaDadosTransacaoPedido.separaDados()::dadosMapeados.add("+dadosTransIncPed+")");
		// The transaction is added again at the end so that defineDetalhes2, seeing it a second
		// time, makes the "032" footer pair.
		dadosMapeados.add(dadosTransIncPed);
		
		return dadosMapeados;
	}
}
