/*
 * Turns campaign data records into campaign objects, either by building a new campaign or by
 * editing an existing one. montaCampanha hands a DadosCampanha to the private CampanhaFactory,
 * which fills a CampanhaBuilder from the record, lets it create and validate the campaign,
 * validates it once more and has its local exceptions converted into ExcecaoDadoInvalido or
 * ExcecaoErroCAD. montaCampanhaAlteracao instead mutates the campaign it is given. It copies only
 * fields whose wrapper is present and flagged by getAltera, and applies "inclusao" and "exclusao"
 * operations to list fields. The outer class and the factory are lazily created single instances
 * with no campaign state; all per-campaign state lives in one builder per creation.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

public class MontadorValidadorCampanha {
	/**
	 * The single shared instance, created on the first getMyInstance call and not replaced
	 * afterwards.
	 */
	private static MontadorValidadorCampanha myInstance;
	
	private MontadorValidadorCampanha() {
	}
	
	/**
	 * Synchronized, so two threads making the first call at the same time still end up with one
	 * instance.
	 */
	public static synchronized MontadorValidadorCampanha getMyInstance() {
		if (myInstance == null) {
			myInstance = new MontadorValidadorCampanha();
		}
		return myInstance;
	}
	
	/**
	 * Mutates the given campaign in place and returns that same object, possibly through a subtype
	 * reference. A field changes only when its data wrapper is non-null and getAltera is true, so
	 * a request carrying just a description leaves every other field untouched. Setter rejections
	 * are rethrown as ExcecaoDadoInvalido with a fixed code. Changes already applied are not
	 * undone, so a failure part way through leaves the campaign partly updated.
	 */
	public Campanha montaCampanhaAlteracao(Campanha campanha,
	DadosCampanha dadoCampanha) throws ExcecaoDadoInvalido {
		
		CSIDebug.println(
		"MontadorValidadorCampanha -> montaCampanhaAlteracao -> INICIO");
		/*  O dado pode ser uma campanha aleatoria, vinculada ou nenhuma das
		*	duas.
		*/
		CampanhaAleatoria campAleat = null;
		CampanhaVinculadaProduto campVinc = null;
		DadosCampanhaVinculadaProduto dadosCampVinc = null;
		DadosCampanhaAleatoria dadosCampAleat = null;
		DadosCampanha dadosCamp = null;
		
		// In every branch dadosCamp is the same object as dadoCampanha. The branches only fill the
		// typed reference, dadosCampAleat or dadosCampVinc, that the subtype blocks further down
		// read, and leave the other one null.
		if (dadoCampanha instanceof DadosCampanhaAleatoria) {
			dadosCampAleat = (DadosCampanhaAleatoria) dadoCampanha;
			dadosCamp = dadosCampAleat;
		} else if (dadoCampanha instanceof DadosCampanhaVinculadaProduto) {
			dadosCampVinc = (DadosCampanhaVinculadaProduto) dadoCampanha;
			dadosCamp = dadosCampVinc;
		} else {
			dadosCamp = dadoCampanha;
		}
		
		// A setter rejection of the text is reported as code CAMP006 instead of the original
		// exception.
		if (dadosCamp.getDescricao() != null
		&& dadosCamp.getDescricao().getAltera()) {
			try {
				campanha.setDescricao(dadosCamp.getDescricao().getValor());
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido("CAMP006");
			}
		}
		if (dadosCamp.getHabilitacao() != null
		&& dadosCamp.getHabilitacao().getAltera()) {
			campanha.setHabilitacao(
			dadosCamp.getHabilitacao().getValor());
		}
		if (dadosCamp.getValidade() != null
		&& dadosCamp.getValidade().getAltera()) {
			campanha.setValidade(dadosCamp.getValidade().getValor());
		}
		// Subtype fields are applied only when the data and the campaign are of the matching
		// subtype; random-campaign data sent for a product-linked campaign, for example, skips
		// both subtype blocks without error.
		if (dadoCampanha instanceof DadosCampanhaAleatoria
		&& campanha instanceof CampanhaAleatoria) {
			campAleat = (CampanhaAleatoria) campanha;
			if (dadosCampAleat.getTipoAcionamento() != null
			&& dadosCampAleat.getTipoAcionamento().getAltera()) {
				try {
					// The cast to short keeps the low 16 bits, so a value of 65537 would arrive as
					// 1; a value the setter rejects becomes code CAMP009.
					campAleat.setTipoAcionamento(
					(short) dadosCampAleat.getTipoAcionamento().getValor(
					));
				} catch (ExcecaoTipoInvalido e) {
					throw new ExcecaoDadoInvalido("CAMP009");
				}
				
			}
			if (dadosCampAleat.getQtdeMaximaPremios() != null
			&& dadosCampAleat.getQtdeMaximaPremios().getAltera()) {
				campAleat.setQtdeMaximaPremios(
				dadosCampAleat.getQtdeMaximaPremios().getValor());
			}
			campanha = campAleat;
		} else if (dadoCampanha instanceof DadosCampanhaVinculadaProduto
		&& campanha instanceof CampanhaVinculadaProduto) {
			campVinc = (CampanhaVinculadaProduto) campanha;
			
			// Separa as premiacoes a incluir e a excluir
			Vector vetorIncProd = new Vector();
			Vector vetorExcProd = new Vector();
			if (dadosCampVinc.getPremiacoesProdutos() != null && dadosCampVinc.getPremiacoesProdutos().getAltera()) {
				Vector vetor = dadosCampVinc.getPremiacoesProdutos().getValor();
				for (int i=0; i < vetor.size(); i++) {
					// Each element is cast to DadoOpcaoVetorPremiacao, so the list must hold only
					// those options.
					DadoOpcaoVetorPremiacao opcao = (DadoOpcaoVetorPremiacao)vetor.get(i);
					DadoPremiacao dadoPremiacao = opcao.getValor();
					if (opcao.getTipoOperacao().equals("inclusao")) {
						vetorIncProd.add(dadoPremiacao);
					} else if (opcao.getTipoOperacao().equals("exclusao")) {
						vetorExcProd.add(dadoPremiacao);
					}
				}
			}
			
			// Merchandise-category prizes are split the same way, independently of the product
			// list.
			Vector vetorIncMerc = new Vector();
			Vector vetorExcMerc = new Vector();
			if (dadosCampVinc.getPremiacoesMercadologicos() != null && dadosCampVinc.getPremiacoesMercadologicos().getAltera()) {
				Vector vetor = dadosCampVinc.getPremiacoesMercadologicos().getValor();
				for (int i=0; i < vetor.size(); i++) {
					DadoOpcaoVetorPremiacao opcao = (DadoOpcaoVetorPremiacao)vetor.get(i);
					DadoPremiacao dadoPremiacao = opcao.getValor();
					if (opcao.getTipoOperacao().equals("inclusao")) {
						vetorIncMerc.add(dadoPremiacao);
					} else if (opcao.getTipoOperacao().equals("exclusao")) {
						vetorExcMerc.add(dadoPremiacao);
					}
				}
			}
			
			// Because inclusions come first, a prize sent with both operations in one request is
			// added and then its removal is attempted.
			for (int i=0; i < vetorIncProd.size(); i++)
			{
				try
				{
					DadoPremiacao dadoPrem = (DadoPremiacao)vetorIncProd.get(i);
					// The prize is rebuilt from item, prize value and prize product. A duplicate
					// is skipped silently, product and type errors become CAMP020 and CAMP029, and
					// an invalid-object error is wrapped as it stands.
					Premiacao prem = new Premiacao(dadoPrem.getItem().getValor(),
					dadoPrem.getValorPremio().getValor(), dadoPrem.getProdutoPremio().getValor());
					campVinc.incluiPremiacaoProduto(prem);
				}
				catch(ExcecaoObjetoJaExistente e)
				{
				}
				catch(ExcecaoProdutoInvalido e)
				{
					throw new ExcecaoDadoInvalido("CAMP020");
				}
				catch(ExcecaoTipoInvalido e)
				{
					throw new ExcecaoDadoInvalido("CAMP029");
				}
				catch (ExcecaoObjetoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			for (int i=0; i < vetorExcProd.size(); i++)
			{
				try
				{
					// Excluding a prize the campaign does not hold only prints the stack trace, so
					// the update goes on with the next entry.
					DadoPremiacao dadoPrem = (DadoPremiacao)vetorExcProd.get(i);
					Premiacao prem = new Premiacao(dadoPrem.getItem().getValor(),
					dadoPrem.getValorPremio().getValor(), dadoPrem.getProdutoPremio().getValor());
					campVinc.removePremiacaoProduto(prem);
				}
				catch(ExcecaoObjetoInexistente e)
				{
					e.printStackTrace();
				}
				catch(ExcecaoProdutoInvalido e)
				{
					throw new ExcecaoDadoInvalido("CAMP020");
				}
				catch(ExcecaoTipoInvalido e)
				{
					throw new ExcecaoDadoInvalido("CAMP029");
				}
			}
			
			for (int i=0; i < vetorIncMerc.size(); i++)
			{
				try
				{
					DadoPremiacao dadoPrem = (DadoPremiacao)vetorIncMerc.get(i);
					// Same flow as for product prizes, but a duplicate is printed instead of
					// ignored and product errors map to CAMP022.
					Premiacao prem = new Premiacao(dadoPrem.getItem().getValor(),
					dadoPrem.getValorPremio().getValor(), dadoPrem.getProdutoPremio().getValor());
					campVinc.incluiPremiacaoMercadologico(prem);
				}
				catch(ExcecaoObjetoJaExistente e)
				{
					e.printStackTrace();
				}
				catch(ExcecaoProdutoInvalido e)
				{
					throw new ExcecaoDadoInvalido("CAMP022");
				}
				catch(ExcecaoTipoInvalido e)
				{
					throw new ExcecaoDadoInvalido("CAMP029");
				}
				catch (ExcecaoObjetoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			for (int i=0; i < vetorExcMerc.size(); i++)
			{
				try
				{
					DadoPremiacao dadoPrem = (DadoPremiacao)vetorExcMerc.get(i);
					Premiacao prem = new Premiacao(dadoPrem.getItem().getValor(),
					dadoPrem.getValorPremio().getValor(), dadoPrem.getProdutoPremio().getValor());
					campVinc.removePremiacaoMercadologico(prem);
				}
				catch(ExcecaoObjetoInexistente e)
				{
					e.printStackTrace();
				}
				catch(ExcecaoProdutoInvalido e)
				{
					throw new ExcecaoDadoInvalido("CAMP022");
				}
				catch(ExcecaoTipoInvalido e)
				{
					throw new ExcecaoDadoInvalido("CAMP029");
				}
			}
			
			// The criterion and the two quantities below are plain overwrites guarded only by
			// presence and getAltera; the criterion is narrowed to short like the other coded
			// values.
			if (dadosCampVinc.getCriterio() != null
			&& dadosCampVinc.getCriterio().getAltera()) {
				campVinc.setCriterio(
				(short) dadosCampVinc.getCriterio().getValor());
			}
			if (dadosCampVinc.getQtdeItensComoPremio() != null
			&& dadosCampVinc.getQtdeItensComoPremio().getAltera()) {
				campVinc.setQtdeItensComoPremio(
				dadosCampVinc.getQtdeItensComoPremio().getValor());
			}
			if (dadosCampVinc.getQtdeProdutosParaCriterio() != null
			&& dadosCampVinc.getQtdeProdutosParaCriterio().getAltera()) {
				campVinc.setQtdeProdutosParaCriterio(
				dadosCampVinc.getQtdeProdutosParaCriterio().getValor());
			}
			// campVinc is the same object as campanha, so this reassignment changes only the
			// static type of the reference.
			campanha = campVinc;
		}
		// Unlike its neighbours, the start date is applied whenever its wrapper is present,
		// without checking getAltera; a rejected date becomes CAMP011.
		if (dadosCamp.getDataInicioValidade() != null) {
			try {
				campanha.setDataInicioValidade(
				dadosCamp.getDataInicioValidade().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido("CAMP011");
			}
		}
		if (dadosCamp.getDiasValidos() != null
		&& dadosCamp.getDiasValidos().getAltera()) {
			// Days are added or removed one at a time. A day already present on inclusion, or
			// absent on exclusion, is ignored, so sending the same request twice gives the same
			// set. Exclusion matches by the day's code.
			Vector vetor = dadosCamp.getDiasValidos().getValor();
			Enumeration enumeration = vetor.elements();
			while (enumeration.hasMoreElements()) {
				DadoOpcaoVetorDiaDaSemana opcao =
				(DadoOpcaoVetorDiaDaSemana) enumeration.nextElement();
				DiaDaSemana dia = opcao.getValor();
				if (opcao.getTipoOperacao().equals("inclusao")) {
					try {
						campanha.incluiDiasValidos(dia);
					} catch (ExcecaoObjetoJaExistente e) {
						// nao faz nada, ja existe no vetor.
					}
				} else {
					if (opcao.getTipoOperacao().equals("exclusao")) {
						try {
							campanha.excluiDiasValidos(dia.getCodigo());
						} catch (ExcecaoObjetoInexistente e) {
							// nao faz nada, nao existe no vetor.
						}
					}
				}
			}
		}
		if (dadosCamp.getMensagemTela() != null
		&& dadosCamp.getMensagemTela().getAltera()) {
			campanha.setMensagemTela(dadosCamp.getMensagemTela().getValor());
		}
		if (dadosCamp.getFatorMultiplicidade() != null
		&& dadosCamp.getFatorMultiplicidade().getAltera()) {
			campanha.setFatorMultiplicidade(
			dadosCamp.getFatorMultiplicidade().getValor());
		}
		if (dadosCamp.getHoraInicio() != null &&
		dadosCamp.getHoraInicio().getAltera()) {
			campanha.setHoraInicio(dadosCamp.getHoraInicio().getValor());
		}
		if (dadosCamp.getHoraFim() != null
		&& dadosCamp.getHoraFim().getAltera()) {
			campanha.setHoraFim(dadosCamp.getHoraFim().getValor());
		}
		if (dadosCamp.getLinhasCupom() != null
		&& dadosCamp.getLinhasCupom().getAltera()) {
			Vector vetor = dadosCamp.getLinhasCupom().getValor();
			Enumeration enumeration = vetor.elements();
			while (enumeration.hasMoreElements()) {
				DadoOpcaoVetorConstante opcao =
				(DadoOpcaoVetorConstante) enumeration.nextElement();
				Constante linhaCupom = opcao.getValor();
				// Lines are matched by their code parsed as int, so "07" and "7" count as the same
				// line, and inclusion adds only when no match exists. A non-numeric code throws
				// NumberFormatException, which is not caught here.
				if (opcao.getTipoOperacao().equals("inclusao")) {
					boolean achou = false;
					// Verifica se a linha de cupom ja existe no vetor, caso nao
					// exista inclui.
					for (int i = 0;
					i < campanha.getLinhasCupom().size(); i++) {
						Constante linha =
						(Constante) campanha.getLinhasCupom().get(i);
						if (Integer.parseInt(linha.getCodigo())
						== Integer.parseInt(linhaCupom.getCodigo())) {
							achou = true;
							break;
						}
					}
					if (!achou){
						campanha.getLinhasCupom().add(linhaCupom);
					}
				}
				else {
					if (opcao.getTipoOperacao().equals("exclusao")) {
						// Verifica se a linha de cupom existe no vetor, caso
						// exista remove.
						for (int i = 0;
						i < campanha.getLinhasCupom().size(); i++) {
							Constante linha =
							(Constante) campanha.getLinhasCupom().get(i);
							if (Integer.parseInt(linha.getCodigo())
							== Integer.parseInt(linhaCupom.getCodigo())) {
								campanha.getLinhasCupom().remove(linha);
							}
						}
					}
				}
			}
		}
		
		
		if (dadosCamp.getCodigosLojas() != null
		&& dadosCamp.getCodigosLojas().getAltera()) {
			// Store codes go straight to incluiLoja and excluiLoja with no checks here, so
			// duplicates and unknown codes are left to those campaign methods.
			Vector vetor = dadosCamp.getCodigosLojas().getValor();
			Enumeration enumeration = vetor.elements();
			while (enumeration.hasMoreElements()) {
				DadoOpcaoVetorString opcao =
				(DadoOpcaoVetorString) enumeration.nextElement();
				String loja = opcao.getValor();
				if (opcao.getTipoOperacao().equals("inclusao")) {
					campanha.incluiLoja(loja);
				} else {
					if (opcao.getTipoOperacao().equals("exclusao")) {
						campanha.excluiLoja(loja);
					}
				}
			}
		}
		if (dadosCamp.getQtdeMinimaProdutos() != null
		&& dadosCamp.getQtdeMinimaProdutos().getAltera()) {
			campanha.setQtdeMinimaProdutos(
			dadosCamp.getQtdeMinimaProdutos().getValor());
		}
		if (dadosCamp.getQtdeMinimaProdutos() != null
		&& dadosCamp.getQtdeMinimaProdutos().getAltera()) {
			campanha.setQtdeMinimaProdutos(
			dadosCamp.getQtdeMinimaProdutos().getValor());
		}
		// Requisite and prize type are narrowed to short before the setter; rejections map to
		// CAMP012 and CAMP013.
		if (dadosCamp.getRequisitoParticipacao() != null
		&& dadosCamp.getRequisitoParticipacao().getAltera()) {
			try {
				campanha.setRequisitoParticipacao(
				(short) dadosCamp.getRequisitoParticipacao().getValor());
			} catch (ExcecaoValorInvalido e) {
				throw new ExcecaoDadoInvalido("CAMP012");
			}
			
		}
		if (dadosCamp.getTipoPremio() != null
		&& dadosCamp.getTipoPremio().getAltera()) {
			try {
				campanha.setTipoPremio(
				(short) dadosCamp.getTipoPremio().getValor());
			} catch (ExcecaoTipoInvalido e) {
				throw new ExcecaoDadoInvalido("CAMP013");
			}
		}
		if (dadosCamp.getValorMinimoCompra() != null
		&& dadosCamp.getValorMinimoCompra().getAltera()) {
			campanha.setValorMinimoCompra(
			dadosCamp.getValorMinimoCompra().getValor());
		}
		if (dadosCamp.getDesconto() != null
		&& dadosCamp.getDesconto().getAltera()) {
			
			try {
				// A rejected discount becomes CAMP014.
				campanha.setDesconto(dadosCamp.getDesconto().getValor());
			} catch (ExcecaoValorInvalido e) {
				throw new ExcecaoDadoInvalido("CAMP014");
			}
		}
		if (dadosCamp.getDescricaoCompacta() != null
		&& dadosCamp.getDescricaoCompacta().getAltera()) {
			try {
				campanha.setDescricaoCompacta(
				dadosCamp.getDescricaoCompacta().getValor());
			} catch (ExcecaoStringInvalido e) {
				// Here the rejection becomes an ExcecaoDadoInvalido without a code, unlike the
				// description above.
				throw new ExcecaoDadoInvalido();
			}
		}
		if (dadosCamp.getTipoDesconto() != null
		&& dadosCamp.getTipoDesconto().getAltera()) {
			campanha.setTipoDesconto(dadosCamp.getTipoDesconto().getValor());
		}
		if (dadosCamp.getTipoQtdeMinima() != null
		&& dadosCamp.getTipoQtdeMinima().getAltera()) {
			campanha.setTipoQtdeMinima(dadosCamp.getTipoQtdeMinima().getValor());
		}

		CSIDebug.println("MontadorValidadorCampanha -> montaCampanhaAlteracao -> CAMPOS NOVOS");
		
		// These extra fields exist only on CampanhaExtensivel, so for any other campaign the
		// matching data fields are ignored even when flagged. Each value set is echoed to the
		// debug output.
		if (campanha instanceof CampanhaExtensivel)
		{
			CSIDebug.println("MontadorValidadorCampanha -> montaCampanhaAlteracao -> \u00c9 CAMPANHA EXTENSIVEL");

			CampanhaExtensivel ce = (CampanhaExtensivel)campanha;

			if (dadosCamp.getRecebeDesconto() != null
					&& dadosCamp.getRecebeDesconto().getAltera()) 
			{
				ce.setRecebeDesconto(dadosCamp.getRecebeDesconto().getValor());
				CSIDebug.println("MontadorValidadorCampanha -> getRecebeDesconto = "+ ce.getRecebeDesconto());
			}

			if (dadosCamp.getBonusCartaoPernambucanas() != null
					&& dadosCamp.getBonusCartaoPernambucanas().getAltera()) 
			{
				ce.setBonusCartaoPernambucanas(dadosCamp.getBonusCartaoPernambucanas().getValor());
				CSIDebug.println("MontadorValidadorCampanha -> getBonusCartaoPernambucanas = "+ ce.getBonusCartaoPernambucanas());
			}

			if (dadosCamp.getTipoBonus() != null
					&& dadosCamp.getTipoBonus().getAltera()) 
			{
				ce.setTipoBonus(dadosCamp.getTipoBonus().getValor());
				CSIDebug.println("MontadorValidadorCampanha -> getTipoBonus = "+ ce.getTipoBonus());
			}

			if (dadosCamp.getFatorBonus() != null
					&& dadosCamp.getFatorBonus().getAltera()) 
			{
				ce.setFatorBonus(dadosCamp.getFatorBonus().getValor());
				CSIDebug.println("MontadorValidadorCampanha -> getFatorBonus = "+ ce.getFatorBonus());
			}

			if (dadosCamp.getValorMinimoCartao() != null
					&& dadosCamp.getValorMinimoCartao().getAltera()) 
			{
				ce.setValorMinimoCartao(dadosCamp.getValorMinimoCartao().getValor());
				CSIDebug.println("MontadorValidadorCampanha -> getValorMinimoCartao = "+ ce.getValorMinimoCartao());
			}
		}
		
		CSIDebug.println("MontadorValidadorCampanha -> montaCampanhaAlteracao -> FIM");
		return campanha;
	}
	
	/**
	 * Builds a new campaign from a complete data record through the factory. Type, string and
	 * value rejections become ExcecaoDadoInvalido wrapping the original, and any other
	 * ExcecaoLocal becomes ExcecaoErroCAD. The specific catches come first, so they take
	 * precedence over the general one.
	 */
	public Campanha montaCampanha(DadosCampanha dadosCampanha)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		try {
			Campanha campanha = CampanhaFactory.getInstance().create(
			dadosCampanha);
			return campanha;
		} catch (ExcecaoTipoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoValorInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	
	
	/**
	 * Keeps no state beyond its own instance; each create call uses a fresh builder, so nothing
	 * carries over between campaigns.
	 */
	private static class CampanhaFactory {
		private static CampanhaFactory instance;
		
		protected Campanha create(DadosCampanha dadosCampanha)
		throws ExcecaoLocal {
			CampanhaBuilder builder = new CampanhaBuilder(dadosCampanha);
			Campanha campanha = builder.create();
			// The builder's create already ran valida, so the campaign is validated twice before
			// it is returned.
			campanha.valida();
			return campanha;
		}
		
		/**
		 * Creates the factory lazily on first use and returns that same object afterwards.
		 */
		protected static CampanhaFactory getInstance() {
			if (instance == null) {
				CampanhaFactory.instance = new CampanhaFactory();
			}
			return instance;
		}
	}
	
	
	/**
	 * Holds a flat copy of every creation field and turns it into a campaign in create. It is
	 * filled either from a data record through the package-level constructor or field by field
	 * through the public setters. Most getters for the common fields are private, while the card
	 * and extended ones are public. Several collection getters replace null with an empty list, so
	 * create can iterate them without checks.
	 */
	public static class CampanhaBuilder {
		private String codigo;
		private int tipo;
		private String descricao;
		private String descricaoCompacta;
		private CSIBigDecimal fatorMultiplicidade;
		private Periodo validade;
		
		private boolean habilitacao;
		private ChaveString fornecedor;
		private boolean fornecedorExclusivo;
		private Hora horaInicio;
		private Hora horaFim;
		private Collection produtos;
		private Collection mercadologicos;
		private CSIBigDecimal percentualDesconto;
		private String mensagemTela;
		private CSIBigDecimal qtdeMinimaProdutos;
		private CSIBigDecimal qtdeMaximaProdutos;
		private CSIBigDecimal valorMinimoCompra;
		private short tipoPremio;
		private short requisitoParticipacao;
		private Collection codigolojas;
		/**
		 * Sorted by numeric code whenever it is set through setLinhasCupom.
		 */
		private Vector linhasCupom;
		private Vector diasValidos;
		private short criterio;
		private char tipoDesconto;
		private char tipoQdteMinima;
		private CSIBigDecimal desconto;
		private short tipoAcionamento;
		private int qtdeMaximaPremios;
		private boolean campanhaObrigatoria;
		private String clienteCartaoPernamb;
		private String pagaCartaoPernamb;
		private String conversao;
		private CSIBigDecimal valorLimiteParcela;
		private CSIBigDecimal valorLimiteAutonomia;
		/**
		 * The trigger and prize lists and produtoMercadologico have no null fallback in their
		 * getters, so they must be set before create runs.
		 */
		private Vector produtosGatilho;
		private Vector produtosPremio;
		private Vector mercadologicosGatilho;
		private Vector mercadologicosPremio;
		private Vector produtoMercadologico;
		/**
		 * These stay null unless preencheCampos finds a non-empty text or a non-zero limit.
		 */
		private String descontoPDV;
		private CSIBigDecimal valorLimiteDesconto;
		private int formaPagamento;
		private String autorizadora;
		
		/**
		 * The int fields below default to 0 when the record lacks their wrappers, because
		 * preencheCampos sets them only for present wrappers.
		 */
		private int recebeDesconto;
		private int bonusCartaoPernambucanas;
		private CSIBigDecimal valorMinimoCartao;
		private int tipoBonus;
		private int fatorBonus;
		private boolean imprimePincode;
		
		public CampanhaBuilder() {
		}
		/**
		 * Copies the whole record at construction. Most wrappers are read with getValor without a
		 * null check, so the record must carry them.
		 */
		CampanhaBuilder(DadosCampanha dadosCampanha) {
			preencheCampos(dadosCampanha);
		}
		/**
		 * Starts from Campanha.createCampanha with code and type. When the client-card value is
		 * set and non-empty, that object is dropped in favour of a CampanhaExtensivel carrying
		 * code, type, card, payment and bonus fields and the trigger and prize lists. The common
		 * fields are then set on whichever object was kept, and valida runs last so it sees the
		 * complete campaign.
		 */
		public Campanha create() throws ExcecaoLocal {
			
			Campanha campanha =
			Campanha.createCampanha(getCodigo(), getTipo());
			
			if (this.getClienteCartaoPernamb() != null && !this.getClienteCartaoPernamb().equals(""))
			{
				CampanhaExtensivel campanhaExt = new CampanhaExtensivel();
				campanhaExt.setCodigo(this.getCodigo());
				campanhaExt.setTipo(this.getTipo());
				campanhaExt.setClienteCartaoPernamb(this.getClienteCartaoPernamb());
				campanhaExt.setPagaCartaoPernamb(this.getPagaCartaoPernamb());
				campanhaExt.setConversao(this.getConversao());
				campanhaExt.setValorLimiteParcela(this.getValorLimiteParcela());
				campanhaExt.setValorLimiteAutonomia(this.getValorLimiteAutonomia());
				campanhaExt.setDescontoPDV(this.getDescontoPDV());
				campanhaExt.setValorLimiteDesconto(this.getValorLimiteDesconto());
				campanhaExt.setFormaPagamento(this.getFormaPagamento());
				campanhaExt.setAutorizadora(this.getAutorizadora());
				
				CSIDebug.println("MontadorValidadorCampanha -> PREENHENDO OS CAMPOS NOVOS");
				campanhaExt.setRecebeDesconto(this.getRecebeDesconto());
				campanhaExt.setBonusCartaoPernambucanas(this.getBonusCartaoPernambucanas());
				campanhaExt.setValorMinimoCartao(this.getValorMinimoCartao());
				campanhaExt.setTipoBonus(this.getTipoBonus());
				campanhaExt.setFatorBonus(this.getFatorBonus());
				campanhaExt.setImprimePINCODE(this.isImprimePINCODE());
				
				CSIDebug.println("MontadorValidadorCampanha -> getRecebeDesconto() = "+getRecebeDesconto());
				CSIDebug.println("MontadorValidadorCampanha -> getBonusCartaoPernambucanas() = "+getBonusCartaoPernambucanas());		
				CSIDebug.println("MontadorValidadorCampanha -> getValorMinimoCartao() = "+getValorMinimoCartao());
				CSIDebug.println("MontadorValidadorCampanha -> getTipoBonus() = "+getTipoBonus());
				CSIDebug.println("MontadorValidadorCampanha -> getFatorBonus() = "+getFatorBonus());
				CSIDebug.println("MontadorValidadorCampanha -> isImprimePINCODE() = "+isImprimePINCODE());
				
				Enumeration produtosGatilho = Collections.enumeration(getProdutosGatilho());
				while (produtosGatilho.hasMoreElements())
				{
					String codigoProduto = (String) produtosGatilho.nextElement();
					// Each code is appended through inclui on the campaign's own trigger list; the
					// prize and merchandise loops below follow the same pattern.
					campanhaExt.getProdutosGatilho().inclui(codigoProduto);
				}
				
				
				Enumeration produtosPremio = Collections.enumeration(getProdutosPremio());
				while (produtosPremio.hasMoreElements())
				{
					String codigoProduto = (String) produtosPremio.nextElement();
					campanhaExt.getProdutosPremio().inclui(codigoProduto);
				}
				
				Enumeration mercadologicosGatilho = Collections.enumeration(getMercadologicosGatilho());
				while (mercadologicosGatilho.hasMoreElements())
				{
					String codigoProduto = (String) mercadologicosGatilho.nextElement();
					campanhaExt.getMercadologicosGatilho().inclui(codigoProduto);
				}
				
				Enumeration mercadologicosPremio = Collections.enumeration(getMercadologicosPremio());
				while (mercadologicosPremio.hasMoreElements())
				{
					String codigoProduto = (String) mercadologicosPremio.nextElement();
					campanhaExt.getMercadologicosPremio().inclui(codigoProduto);
				}
				// Each entry has the form product#merchandise and is split on '#': "123#45" maps
				// 123 to 45, and in "1#2#3" the trailing part is ignored. An entry without '#'
				// gives a one-element array, and reading index 1 throws
				// ArrayIndexOutOfBoundsException. An empty or null vector still leaves an empty
				// map set on the campaign.
				CSIHashMap mapProdutoMercadologico = new CSIHashMap();
				Vector vetorMercadologicoProduto = getProdutoMercadologico();
				if (vetorMercadologicoProduto != null && !vetorMercadologicoProduto.isEmpty())
				{
					Enumeration listProdutoMercadologico = Collections.enumeration(getProdutoMercadologico());
					while (listProdutoMercadologico.hasMoreElements())
					{
						// Cada item tem o formato codigoProduto#codigoMercadologico
						String produtoMercadologico = (String) listProdutoMercadologico.nextElement();
						String [] arrayDadosProdMerc = produtoMercadologico.split("#");
						String codigoProduto = arrayDadosProdMerc[0];
						String codigoMercadologico = arrayDadosProdMerc[1];
						mapProdutoMercadologico.put(codigoProduto, codigoMercadologico);
					}
				}
				campanhaExt.setMapProdutoMercadologico(mapProdutoMercadologico);	        
				
				campanha = campanhaExt;
			}
			
			// From here on the setters run on either object, so the plain and extended campaigns
			// share all common fields.
			campanha.setDescricao(getDescricao());
			campanha.setDescricaoCompacta(getDescricaoCompacta());
			campanha.setFatorMultiplicidade(getFatorMultiplicidade());
			campanha.setValidade(getValidade());
			campanha.setHabilitacao(isHabilitacao());
			campanha.setHoraInicio(getHoraInicio());
			campanha.setHoraFim(getHoraFim());
			campanha.addProdutos(getProdutos());
			campanha.addMercadologicos(getMercadologicos());
			campanha.setPercentualDesconto(getPercentualDesconto());
			campanha.setMensagemTela(getMensagemTela());
			campanha.setQtdeMinimaProdutos(getQtdeMinimaProdutos());
			campanha.setQtdeMaximaProdutos(getQtdeMaximaProdutos());
			campanha.setValorMinimoCompra(getValorMinimoCompra());
			campanha.setTipoPremio(getTipoPremio());
			campanha.setRequisitoParticipacao(getRequisitoParticipacao());
			campanha.setQtdeMaximaPremios(this.getQtdeMaximaPremios());
			
			// Store codes are added one by one; getCodigolojas falls back to an empty list, so a
			// missing list adds no stores.
			Enumeration lojas = Collections.enumeration(getCodigolojas());
			while(lojas.hasMoreElements())
			{
				String codigoLoja = (String) lojas.nextElement();
				campanha.incluiLoja(codigoLoja);
			}
			
			campanha.setLinhasCupom(getLinhasCupom());
			campanha.setCriterio(getCriterio());
			
			// Each entry must be an Integer day code. The DiaDaSemana is built from the code
			// alone, and a repeated code is skipped by catching ExcecaoObjetoJaExistente.
			Enumeration diasValidos = Collections.enumeration(getDiasValidos());
			
			while(diasValidos.hasMoreElements())
			{
				Integer dia = (Integer)diasValidos.nextElement();
				DiaDaSemana diaDaSemana = new DiaDaSemana(dia.intValue(),"");
				
				try {
					campanha.incluiDiaValido(diaDaSemana);
				}
				
				catch(ExcecaoObjetoJaExistente e)
				{
				}
			}
			
			campanha.setTipoDesconto(getTipoDesconto());
			campanha.setTipoQtdeMinima(getTipoQdteMinima());
			campanha.setDesconto(getDesconto());
			campanha.setTipoAcionamento(getTipoAcionamento());
			campanha.setObrigatoria(this.isCampanhaObrigatoria());
			
			campanha.valida();
			
			return campanha;
		}
		
		/**
		 * Copies every field in a fixed order. The card fields below are copied only under the
		 * same non-empty client-card test that create uses to choose CampanhaExtensivel, so they
		 * stay null for plain campaigns.
		 */
		private void preencheCampos(DadosCampanha dadosCampanha) {
			setCodigo(dadosCampanha.getCodigo().getValor());
			setTipo(dadosCampanha.getTipo().getValor());
			setDescricao(dadosCampanha.getDescricao().getValor());
			setDescricaoCompacta(
			dadosCampanha.getDescricaoCompacta().getValor());
			setFatorMultiplicidade(
			dadosCampanha.getFatorMultiplicidade().getValor());
			setValidade(dadosCampanha.getValidade().getValor());
			setHabilitacao(dadosCampanha.getHabilitacao().getValor());
			setHoraInicio(dadosCampanha.getHoraInicio().getValor());
			setHoraFim(dadosCampanha.getHoraFim().getValor());
			setProdutos(dadosCampanha.getProdutos().getValor());
			setMercadologicos(dadosCampanha.getMercadologicos().getValor());
			setPercentualDesconto(
			dadosCampanha.getPercentualDesconto().getValor());
			setMensagemTela(dadosCampanha.getMensagemTela().getValor());
			setQtdeMinimaProdutos(dadosCampanha.getQtdeMinimaProdutos().getValor());
			setQtdeMaximaProdutos(dadosCampanha.getQtdeMaximaProdutos().getValor());
			setValorMinimoCompra(dadosCampanha.getValorMinimoCompra().getValor());
			setTipoPremio((short) dadosCampanha.getTipoPremio().getValor());
			setRequisitoParticipacao(
			(short) dadosCampanha.getRequisitoParticipacao().getValor());
			setCodigoLojas(dadosCampanha.getCodigosLojas().getValor());
			setLinhasCupom(dadosCampanha.getLinhasCupom().getValor());
			
			setDiasValidos(dadosCampanha.getDiasValidos().getValor());
			setTipoDesconto(dadosCampanha.getTipoDesconto().getValor());
			setTipoQdteMinima(dadosCampanha.getTipoQtdeMinima().getValor());
			setDesconto(dadosCampanha.getDesconto().getValor());
			setTipoAcionamento(
			(short) dadosCampanha.getTipoAcionamento().getValor());
			setQtdeMaximaPremios(dadosCampanha.getQtdeMaximaPremios().getValor());
			setCriterio((short) dadosCampanha.getCriterio().getValor());
			setCampanhaObrigatoria(dadosCampanha.isObrigatoria().getValor());
			setImprimePINCODE(dadosCampanha.isImprimePincode().getValor());
			
			if (dadosCampanha.getClienteCartaoPernamb() != null && !dadosCampanha.getClienteCartaoPernamb().getValor().equals(""))
			{
				setClienteCartaoPernamb(dadosCampanha.getClienteCartaoPernamb().getValor());
				setPagaCartaoPernamb(dadosCampanha.getPagaCartaoPernamb().getValor());
				setConversao(dadosCampanha.getConversao().getValor());
				setValorLimiteParcela(dadosCampanha.getValorLimiteParcela().getValor());
				setValorLimiteAutonomia(dadosCampanha.getValorLimiteAutonomia().getValor());
			}
			
			setProdutosGatilho(dadosCampanha.getProdutosGatilho().getValor());
			setProdutosPremio(dadosCampanha.getProdutosPremio().getValor());
			setMercadologicosGatilho(dadosCampanha.getMercadologicosGatilho().getValor());
			setMercadologicosPremio(dadosCampanha.getMercadologicosPremio().getValor());
			setProdutoMercadologico(dadosCampanha.getProdutoMercadologico().getValor());
			
			// The discount text is kept only when present and non-empty, and the limit only when
			// present and not equal to CSIBigDecimal.ZERO by equals; otherwise both stay null.
			if (dadosCampanha.getDescontoPDV() != null && dadosCampanha.getDescontoPDV().getValor() != null && !dadosCampanha.getDescontoPDV().getValor().equals(""))
			{
				setDescontoPDV(dadosCampanha.getDescontoPDV().getValor());
			}
			
			if (dadosCampanha.getValorLimiteDesconto() != null && dadosCampanha.getValorLimiteDesconto().getValor() != null && !dadosCampanha.getValorLimiteDesconto().getValor().equals(CSIBigDecimal.ZERO))
			{
				setValorLimiteDesconto(dadosCampanha.getValorLimiteDesconto().getValor());
			}
			
			// Payment form and authorizer are copied when their wrappers are present; otherwise
			// the int payment form stays 0.
			if (dadosCampanha.getFormaPagamento() != null)
			{
				setFormaPagamento(dadosCampanha.getFormaPagamento().getValor());
			}
			
			if (dadosCampanha.getAutorizadora() != null)
			{
				setAutorizadora(dadosCampanha.getAutorizadora().getValor());
			}
			
			// Each optional wrapper is checked for null before it is read, unlike the required
			// fields at the top of this method.
			if(dadosCampanha.getRecebeDesconto() != null)
				setRecebeDesconto(dadosCampanha.getRecebeDesconto().getValor());
			
			if(dadosCampanha.getBonusCartaoPernambucanas() != null)
				setBonusCartaoPernambucanas(dadosCampanha.getBonusCartaoPernambucanas().getValor());
			
			if(dadosCampanha.getValorMinimoCartao() != null)
				setValorMinimoCartao(dadosCampanha.getValorMinimoCartao().getValor());
			
			if(dadosCampanha.getTipoBonus() != null)
				setTipoBonus(dadosCampanha.getTipoBonus().getValor());
			
			if(dadosCampanha.getFatorBonus() != null)
				setFatorBonus(dadosCampanha.getFatorBonus().getValor());	
			
		}
		
		public void setCodigo(String codigo) {
			this.codigo = codigo;
		}
		
		private String getCodigo() {
			return this.codigo;
		}
		
		public void setTipo(int tipo) {
			this.tipo = tipo;
		}
		
		private int getTipo() {
			return this.tipo;
		}
		
		public void setDescricao(String descricao) {
			this.descricao = descricao;
		}
		
		private String getDescricao() {
			return this.descricao;
		}
		
		public void setDescricaoCompacta(String descricaoCompacta) {
			this.descricaoCompacta = descricaoCompacta;
		}
		
		private String getDescricaoCompacta() {
			return this.descricaoCompacta;
		}
		
		public void setFatorMultiplicidade(CSIBigDecimal fatorMultiplicidade) {
			this.fatorMultiplicidade = fatorMultiplicidade;
		}
		
		private CSIBigDecimal getFatorMultiplicidade() {
			return this.fatorMultiplicidade;
		}
		
		public void setValidade(Periodo validade) {
			this.validade = validade;
		}
		
		private Periodo getValidade() {
			return this.validade;
		}
		
		public void setHabilitacao(boolean habilitacao) {
			this.habilitacao = habilitacao;
		}
		
		private boolean isHabilitacao() {
			return this.habilitacao;
		}
		
		public void setFornecedor(ChaveString fornecedor) {
			this.fornecedor = fornecedor;
		}
		
		private ChaveString getFornecedor() {
			return this.fornecedor;
		}
		
		public void setFornecedorExclusivo(boolean fornecedorExclusivo) {
			this.fornecedorExclusivo = fornecedorExclusivo;
		}
		
		private boolean isFornecedorExclusivo() {
			return this.fornecedorExclusivo;
		}
		
		public void setHoraInicio(Hora horaInicio) {
			this.horaInicio = horaInicio;
		}
		
		private Hora getHoraInicio() {
			return this.horaInicio;
		}
		
		public void setHoraFim(Hora horaFim) {
			this.horaFim = horaFim;
		}
		
		private Hora getHoraFim() {
			return this.horaFim;
		}
		
		public void setProdutos(Collection produtos) {
			this.produtos = produtos;
		}
		
		/**
		 * A missing list is replaced by an empty ArrayList and stored, so addProdutos in create
		 * receives a collection.
		 */
		private Collection getProdutos() {
			if (produtos == null) {
				produtos = new ArrayList();
			}
			return produtos;
		}
		
		public void setMercadologicos(Collection mercadologicos) {
			this.mercadologicos = mercadologicos;
		}
		
		private Collection getMercadologicos() {
			if (mercadologicos == null) {
				mercadologicos = new ArrayList();
			}
			return mercadologicos;
		}
		
		public void setPercentualDesconto(CSIBigDecimal percentualDesconto) {
			this.percentualDesconto = percentualDesconto;
		}
		
		private CSIBigDecimal getPercentualDesconto() {
			return this.percentualDesconto;
		}
		
		/**
		 * A null argument is stored as an empty message, so it reaches the campaign as an empty
		 * message instead of null.
		 */
		public void setMensagemTela(String mensagemTela) {
			if (mensagemTela == null) {
				mensagemTela = "";
			}
			this.mensagemTela = mensagemTela;
		}
		
		private String getMensagemTela() {
			return this.mensagemTela;
		}
		
		public void setQtdeMinimaProdutos(CSIBigDecimal qtdeMinimaProdutos) {
			this.qtdeMinimaProdutos = qtdeMinimaProdutos;
		}
		
		private CSIBigDecimal getQtdeMinimaProdutos() {
			return this.qtdeMinimaProdutos;
		}
		
		public void setQtdeMaximaProdutos(CSIBigDecimal qtdeMaximaProdutos) {
			this.qtdeMaximaProdutos = qtdeMaximaProdutos;
		}
		
		/**
		 * A missing maximum is replaced by ZERO and stored, while the minimum may stay null.
		 */
		private CSIBigDecimal getQtdeMaximaProdutos() {
			if (this.qtdeMaximaProdutos == null) {
				this.qtdeMaximaProdutos = CSIBigDecimal.ZERO;
			}
			return this.qtdeMaximaProdutos;
		}
		
		public void setValorMinimoCompra(CSIBigDecimal valorMinimoCompra) {
			this.valorMinimoCompra = valorMinimoCompra;
		}
		
		private CSIBigDecimal getValorMinimoCompra() {
			return this.valorMinimoCompra;
		}
		
		public void setTipoPremio(short tipoPremio) {
			this.tipoPremio = tipoPremio;
		}
		
		private short getTipoPremio() {
			return this.tipoPremio;
		}
		
		public void setRequisitoParticipacao(short requisitoParticipacao) {
			this.requisitoParticipacao = requisitoParticipacao;
		}
		
		private short getRequisitoParticipacao() {
			return this.requisitoParticipacao;
		}
		
		public void setCodigoLojas(Collection codigolojas) {
			this.codigolojas = codigolojas;
		}
		
		private Collection getCodigolojas() {
			if (this.codigolojas == null) {
				codigolojas = new ArrayList();
			}
			return this.codigolojas;
		}
		
		/**
		 * Copies into a new Vector before sorting, so the caller's collection keeps its order;
		 * null becomes an empty list.
		 */
		public void setLinhasCupom(Collection linhasCupom) {
			if (linhasCupom == null) {
				linhasCupom = new Vector();
			}
			this.linhasCupom = new Vector(linhasCupom);
			ordernaLinhasCupom(this.linhasCupom);
		}
		
		/**
		 * Sorts in place by code parsed as Integer: codes "10", "2", "1" end up as 1, 2, 10
		 * instead of the text order 1, 10, 2. Collections.sort is stable, so equal codes keep
		 * their input order, and a non-numeric code throws NumberFormatException.
		 */
		static void ordernaLinhasCupom(Vector linhasCupom) {
			Comparator comparator = new Comparator() {
				public int compare(Object o1, Object o2) {
					Constante c1 = (Constante) o1;
					Constante c2 = (Constante) o2;
					Integer codigo1 = Integer.valueOf(c1.getCodigo());
					Integer codigo2 = Integer.valueOf(c2.getCodigo());
					return codigo1.compareTo(codigo2);
				}
			};
			Collections.sort(linhasCupom, comparator);
		}
		
		/**
		 * Lazily stores an empty vector, so create can hand a non-null list to the campaign.
		 */
		private Vector getLinhasCupom() {
			if (this.linhasCupom == null) {
				linhasCupom = new Vector();
			}
			return this.linhasCupom;
		}
		
		/**
		 * Copies into a new Vector; unlike setLinhasCupom there is no null fallback, so a null
		 * argument makes the Vector constructor throw.
		 */
		public void setDiasValidos(Collection diasValidos) {
			this.diasValidos = new Vector(diasValidos);
		}
		
		private Vector getDiasValidos() {
			if (this.diasValidos == null) {
				this.diasValidos = new Vector();
			}
			return this.diasValidos;
		}
		
		public void setCriterio(short criterio) {
			this.criterio = criterio;
		}
		
		private short getCriterio() {
			return this.criterio;
		}
		
		public void setTipoDesconto(char valor) {
			this.tipoDesconto = valor;
		}
		
		private char getTipoDesconto() {
			return this.tipoDesconto;
		}
		
		public void setTipoQdteMinima(char tipoQtdeMinima) {
			this.tipoQdteMinima = tipoQtdeMinima;
		}
		
		private char getTipoQdteMinima() {
			return this.tipoQdteMinima;
		}
		
		public void setDesconto(CSIBigDecimal desconto) {
			this.desconto = desconto;
		}
		
		private CSIBigDecimal getDesconto() {
			return this.desconto;
		}
		
		public void setTipoAcionamento(short tipoAcionamento) {
			this.tipoAcionamento = tipoAcionamento;
		}
		
		private short getTipoAcionamento() {
			return this.tipoAcionamento;
		}
		
		public void setQtdeMaximaPremios(int qtdMaxPremios) {
			this.qtdeMaximaPremios = qtdMaxPremios;
		}
		
		private int getQtdeMaximaPremios() {
			return this.qtdeMaximaPremios;
		}
		
		public void setCampanhaObrigatoria(boolean campanhaObrigatoria) {
			this.campanhaObrigatoria = campanhaObrigatoria;
		}
		
		public boolean isCampanhaObrigatoria() {
			return this.campanhaObrigatoria;
		}
		
		public String getClienteCartaoPernamb() {
			return clienteCartaoPernamb;
		}
		
		public void setClienteCartaoPernamb(String clienteCartaoPernamb) {
			this.clienteCartaoPernamb = clienteCartaoPernamb;
		}
		
		public String getPagaCartaoPernamb() {
			return pagaCartaoPernamb;
		}
		
		public void setPagaCartaoPernamb(String pagaCartaoPernamb) {
			this.pagaCartaoPernamb = pagaCartaoPernamb;
		}
		
		public String getConversao() {
			return conversao;
		}
		
		public void setConversao(String conversao) {
			this.conversao = conversao;
		}
		
		public CSIBigDecimal getValorLimiteParcela() {
			return valorLimiteParcela;
		}
		
		public void setValorLimiteParcela(CSIBigDecimal valorLimiteParcela) {
			this.valorLimiteParcela = valorLimiteParcela;
		}
		
		/**
		 * Returns the stored vector itself, which is null until setProdutosGatilho runs; create
		 * enumerates it without a check.
		 */
		public Vector getProdutosGatilho()
		{
			return produtosGatilho;
		}
		
		/**
		 * The copy detaches the builder from the caller's collection; the other list setters below
		 * do the same.
		 */
		public void setProdutosGatilho(Collection produtosGatilho)
		{
			this.produtosGatilho = new Vector(produtosGatilho);
		}
		
		public Vector getProdutosPremio()
		{
			return produtosPremio;
		}
		
		public void setProdutosPremio(Collection produtosPremio)
		{
			this.produtosPremio = new Vector(produtosPremio);
		}
		
		public Vector getMercadologicosGatilho()
		{
			return mercadologicosGatilho;
		}
		
		public void setMercadologicosGatilho(Collection mercadologicosGatilho)
		{
			this.mercadologicosGatilho = new Vector(mercadologicosGatilho);
		}
		
		public Vector getMercadologicosPremio()
		{
			return mercadologicosPremio;
		}
		
		public void setMercadologicosPremio(Collection mercadologicosPremio)
		{
			this.mercadologicosPremio = new Vector(mercadologicosPremio);
		}
		
		public Vector getProdutoMercadologico()
		{
			return produtoMercadologico;
		}
		
		public void setProdutoMercadologico(Collection produtoMercadologico)
		{
			this.produtoMercadologico = new Vector(produtoMercadologico);
		}
		
		public CSIBigDecimal getValorLimiteAutonomia()
		{
			return valorLimiteAutonomia;
		}
		
		public void setValorLimiteAutonomia(CSIBigDecimal valorLimiteAutonomia)
		{
			this.valorLimiteAutonomia = valorLimiteAutonomia;
		}
		
		public String getDescontoPDV()
		{
			return this.descontoPDV;
		}
		
		public void setDescontoPDV(String descontoPDV)
		{
			this.descontoPDV = descontoPDV;
		}
		
		public CSIBigDecimal getValorLimiteDesconto()
		{
			return this.valorLimiteDesconto;
		}
		
		public void setValorLimiteDesconto(CSIBigDecimal valorLimiteDesconto)
		{
			this.valorLimiteDesconto = valorLimiteDesconto;
		}
		
		public int getFormaPagamento()
		{
			return formaPagamento;
		}
		
		public void setFormaPagamento(int formaPagamento)
		{
			this.formaPagamento = formaPagamento;
		}
		
		public String getAutorizadora()
		{
			return autorizadora;
		}
		
		public void setAutorizadora(String autorizadora)
		{
			this.autorizadora = autorizadora;
		}
		
		public int getRecebeDesconto() {
			return recebeDesconto;
		}
		
		public void setRecebeDesconto(int recebeDesconto) {
			this.recebeDesconto = recebeDesconto;
		}
		
		public int getBonusCartaoPernambucanas() {
			return bonusCartaoPernambucanas;
		}
		
		public void setBonusCartaoPernambucanas(int bonusCartaoPernambucanas) {
			this.bonusCartaoPernambucanas = bonusCartaoPernambucanas;
		}
		
		public CSIBigDecimal getValorMinimoCartao() {
			return valorMinimoCartao;
		}
		
		public void setValorMinimoCartao(CSIBigDecimal valorMinimoCartao) {
			this.valorMinimoCartao = valorMinimoCartao;
		}
		
		public int getTipoBonus() {
			return tipoBonus;
		}
		
		public void setTipoBonus(int tipoBonus) {
			this.tipoBonus = tipoBonus;
		}
		
		public int getFatorBonus() {
			return fatorBonus;
		}
		
		public void setFatorBonus(int fatorBonus) {
			this.fatorBonus = fatorBonus;
		}
		
		/**
		 * Only the CampanhaExtensivel path in create reads this flag; the plain campaign path does
		 * not use it.
		 */
		public void setImprimePINCODE(boolean imprimePINCODE)
		{
			this.imprimePincode = imprimePINCODE;
		}
		
		public boolean isImprimePINCODE()
		{
			return imprimePincode;
		}	
	}
}
