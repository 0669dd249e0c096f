/*
 * Builds fixed test data for the print-layout registration: three ChaveString keys and several
 * cheque and payment-receipt Layout objects made from field, text, composite and array components.
 * Each builder creates a first component and passes it with a key to the Layout constructor. It
 * then sets size, description, data dictionary, unit and grid options, and appends the remaining
 * components in order. Keys "001" and "005" match layouts built here, while "006" matches none.
 * Exceptions are swallowed inside each builder, so a caller can receive null or a layout that
 * stopped partway.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoComponentesLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Título        : DadosTesteCadastroLayout<br>
 * Descrição    : Reune os dados para teste do cadastro de layout.
 * 
 */

public class DadosTesteCadastroLayout {

	//Construtor
	public DadosTesteCadastroLayout() {}

	/**
	 * Returns a new key "001", the same text given to the Layout constructor in entrada1a_1 and
	 * entrada1a_3; each call creates a separate ChaveString object.
	 */
	public ChaveString chaveExistente1() {
		ChaveString result = null;

		result = new ChaveString("001");

		return result;
	}

	/**
	 * Returns a new key "005", the same text used by the layout from entrada1a_2.
	 */
	public ChaveString chaveExistente2() {
		ChaveString result = null;

		result = new ChaveString("005");

		return result;
	}

	/**
	 * Returns key "006", which no builder in this class passes to a Layout; key "002", used by
	 * entrada1a_4 and entrada1a_5, has no key method here.
	 */
	public ChaveString chaveInexistente() {
		ChaveString result = null;

		result = new ChaveString("006");

		return result;
	}

	/**
	 * Only occurrence 1 is mapped; any other value, including 2 to 5, matches no case and returns
	 * null, so the other builders must be called directly.
	 */
	public Layout entrada1a(int occorencia) {
		Layout result = null;

		switch (occorencia) {
			case 1:
				result = entrada1a_1();
				break;
		}

		return result;
	}

	/**
	 * Builds cheque layout "001" with eight components: the VALOR field passed to the constructor
	 * plus seven more appended afterwards. The final catch of Throwable means any failure, runtime
	 * errors included, ends construction silently. The result is null if the failure comes before
	 * the constructor assignment, otherwise a layout holding only the steps done so far.
	 */
	public Layout entrada1a_1() {
		Layout result = null;

		try {
			//... configura o primeiro componente
			ComponenteLayoutCampo compCampo = new ComponenteLayoutCampo(0.28d,5.12d,0.47d,6.69d,"VALOR","VALOR_CHEQUE");
			//... insere o primeiro componente no layout
			result = new Layout(compCampo,"001");
			//... complementa as configurações do layout
			result.setAltura(2.99d);
			// Size is set after construction, so the first component is created and handed to the
			// Layout before the layout has a height, width or unit.
			result.setLargura(6.89d);
			result.setDescricao("CHEQUE BANCO DO BRASIL");
			// Data dictionary "1"/"CHEQUES" is shared by entrada1a_1 through entrada1a_4;
			// entrada1a_5 uses "2"/"PLANOCHEQUE".
			result.setDicionarioDados(new Constante("1","CHEQUES"));
			// Every builder in this class sets unit "POL".
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			// Grid spacing 0.1 and ruler spacing 1.0 are the same in all five builders.
			result.setEspacamentoGrid(0.1d);
			result.setEspacamentoRegua(1.0d);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			//... insere os componentes
			result.incluiComponentes(new ComponenteLayoutCampo(0.51d,0.98d,0.71d,6.69d,"DETA1","DETALH1"));
			// Each appended field gets its own four coordinates and a name/field-code pair such as
			// "DETA2"/"DETALH2".
			result.incluiComponentes(new ComponenteLayoutCampo(0.79d,0.2d,0.98d,6.69d,"DETA2","DETALH2"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.04d,0.28d,1.23d,6.32d,"DEST","DESTINATARIO"));
			// LOCAL, DIA, MES and ANO share the same first and third coordinates (1.3 and 1.5) and
			// differ only in the second and fourth, so they line up on one row.
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,2.76d,1.5d,4.13d,"LOCAL","LOCAL"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,4.33d,1.5d,4.65d,"DIA","DIA"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,4.92d,1.5d,6.1d,"MES","MES"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,6.5d,1.5d,6.69d,"ANO","ANO"));
		} catch (ExcecaoComponentesLayoutInvalido e) {
		} catch (Throwable e) {
		}

		// Null or partially filled, depending on where an exception stopped construction.
		return result;
	}

	/**
	 * Builds layout "005" with the same eight component names as entrada1a_1 but shifted
	 * coordinates and a different description. Only three checked exception types are caught, so a
	 * runtime exception reaches the caller here, unlike in entrada1a_1.
	 */
	public Layout entrada1a_2() {
		Layout result = null;

		try {
			// First component coordinates differ from entrada1a_1 (0.24/6.5 instead of 0.28/6.69).
			ComponenteLayoutCampo compCampo = new ComponenteLayoutCampo(0.24d,5.12d,0.43d,6.5d,"VALOR","VALOR_CHEQUE");
			result = new Layout(compCampo,"005");
			result.setAltura(2.99d);
			result.setLargura(6.89d);
			result.setDescricao("CHEQUE BANCO REAL");
			result.setDicionarioDados(new Constante("1","CHEQUES"));
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1d);
			result.setEspacamentoRegua(1.0d);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			result.incluiComponentes(new ComponenteLayoutCampo(0.67d,0.98d,0.87d,6.5d,"DETA1","DETALH1"));
			result.incluiComponentes(new ComponenteLayoutCampo(0.91d,0.28d,1.1d,6.06d,"DETA2","DETALH2"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.14d,0.35d,1.34d,6.06d,"DEST","DESTINATARIO"));
			// The date row uses 1.38 and 1.57 as shared first and third coordinates, versus 1.3
			// and 1.5 in entrada1a_1.
			result.incluiComponentes(new ComponenteLayoutCampo(1.38d,2.87d,1.57d,4.25d,"LOCAL","LOCAL"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.38d,4.37d,1.57d,4.65d,"DIA","DIA"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.38d,4.92d,1.57d,6.06d,"MES","MES"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.38d,6.34d,1.57d,6.69d,"ANO","ANO"));

		} catch (ExcecaoObjetoJaExistente e) {
		} catch (ExcecaoComponentesLayoutInvalido e) {
		} catch (ExcecaoStringInvalido e) {
		}

		// Returns null if the component or Layout constructor threw one of the caught exceptions,
		// otherwise the layout as far as it was built.
		return result;
	}

	/**
	 * Uses the same key "001" and the same first eight components as entrada1a_1. It differs by a
	 * description with a trailing space and a ninth component DIGITO_ANO, so it yields different
	 * content under an already used key.
	 */
	public Layout entrada1a_3() {
		Layout result = null;

		try {
			//... configura o primeiro componente
			ComponenteLayoutCampo compCampo = new ComponenteLayoutCampo(0.28d,5.12d,0.47d,6.69d,"VALOR","VALOR_CHEQUE");
			//... insere o primeiro componente no layout
			result = new Layout(compCampo,"001");
			//... complementa as configurações do layout
			result.setAltura(2.99d);
			result.setLargura(6.89d);
			// The trailing space is part of the description string, so string comparisons with
			// "CHEQUE BB" without the space will not match.
			result.setDescricao("CHEQUE BB ");
			result.setDicionarioDados(new Constante("1","CHEQUES"));
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1d);
			result.setEspacamentoRegua(1.0d);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			//... insere os componentes
			result.incluiComponentes(new ComponenteLayoutCampo(0.51d,0.98d,0.71d,6.69d,"DETA1","DETALH1"));
			result.incluiComponentes(new ComponenteLayoutCampo(0.79d,0.2d,0.98d,6.69d,"DETA2","DETALH2"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.04d,0.28d,1.23d,6.32d,"DEST","DESTINATARIO"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,2.76d,1.5d,4.13d,"LOCAL","LOCAL"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,4.33d,1.5d,4.65d,"DIA","DIA"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,4.92d,1.5d,6.1d,"MES","MES"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,6.5d,1.5d,6.69d,"ANO","ANO"));
			// DIGITO_ANO uses exactly the same four coordinates as ANO on the line above, so both
			// components occupy one rectangle.
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,6.5d,1.5d,6.69d,"DIGITO_ANO","DIGITO_ANO"));
		} catch (ExcecaoObjetoJaExistente e) {
		} catch (ExcecaoComponentesLayoutInvalido e) {
		} catch (ExcecaoStringInvalido e) {
		}

		// Same null-or-partial outcome as the other builders.
		return result;
	}

	/**
	 * Content is identical to entrada1a_3 except for key "002", the same key later given to the
	 * unrelated receipt layout in entrada1a_5.
	 */
	public Layout entrada1a_4() {
		Layout result = null;

		try {
			// ... configura o primeiro componente
			ComponenteLayoutCampo compCampo = new ComponenteLayoutCampo(0.28d,5.12d,0.47d,6.69d,"VALOR","VALOR_CHEQUE");
			// ... insere o primeiro componente no layout
			result = new Layout(compCampo,"002");
			// ... complementa as configurações do layout
			result.setAltura(2.99d);
			result.setLargura(6.89d);
			result.setDescricao("CHEQUE BB ");
			result.setDicionarioDados(new Constante("1","CHEQUES"));
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1d);
			result.setEspacamentoRegua(1.0d);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			// ... insere os componentes
			result.incluiComponentes(new ComponenteLayoutCampo(0.51d,0.98d,0.71d,6.69d,"DETA1","DETALH1"));
			result.incluiComponentes(new ComponenteLayoutCampo(0.79d,0.2d,0.98d,6.69d,"DETA2","DETALH2"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.04d,0.28d,1.23d,6.32d,"DEST","DESTINATARIO"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,2.76d,1.5d,4.13d,"LOCAL","LOCAL"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,4.33d,1.5d,4.65d,"DIA","DIA"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,4.92d,1.5d,6.1d,"MES","MES"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,6.5d,1.5d,6.69d,"ANO","ANO"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3d,6.5d,1.5d,6.69d,"DIGITO_ANO","DIGITO_ANO"));
		} catch (ExcecaoObjetoJaExistente e) {
		} catch (ExcecaoComponentesLayoutInvalido e) {
		} catch (ExcecaoStringInvalido e) {
		}

		// Returns null only if construction failed before the Layout constructor assignment.
		return result;
	}

	/**
	 * Builds receipt layout "002", whose first component is a text caption rather than a field.
	 * Height 7.0 and width 2.85 make it tall and narrow, unlike the 2.99 by 6.89 cheques. It nests
	 * a composite cheque block inside an array component.
	 */
	public Layout entrada1a_5() {
		Layout result = null;

		try {
			// Text components carry fixed printed content as their last argument, whereas field
			// components carry a field code.
			ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(0.0d,1.5d,0.12d,2.0d,"HEADER1","CARTAO CREDORAMA");
			result = new Layout(compTexto,"002");
			result.setAltura(7.0d);
			result.setLargura(2.85d);
			result.setDescricao("COMPROVANTE DE PAGAMENTO CHEQUE PRE 1a. VIA");
			result.setDicionarioDados(new Constante("2","PLANOCHEQUE"));
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1d);
			result.setEspacamentoRegua(1.0d);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			// From here, captions and data alternate: each Texto prints a fixed label such as
			// "DATA:" and the Campo after it prints the matching field, such as DT_EMISSAO.
			result.incluiComponentes(new ComponenteLayoutTexto(0.16d,0.2d,0.28d,2.5d,"HEADER2","COMPROVANTE DE PAGAMENTO CHEQUE PRE 1a. VIA"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.32d,1.12d,0.28d,2.5d,"TITULO VIA","1a. LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.48d,0.08d,0.6d,0.36d,"LB_DATA_EM","DATA:"));
			result.incluiComponentes(new ComponenteLayoutCampo(0.48d,0.4d,0.6d,0.88d,"DT_EMISSAO","DT_EMISSAO"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.48d,1.54d,0.6d,1.16d,"LB_HORA_EM","HORA:"));
			result.incluiComponentes(new ComponenteLayoutCampo(0.48d,1.84d,0.6d,1.72d,"HR_EMISSAO","HR_EMISSAO"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.64d,0.08d,0.76d,1.86d,"LB_NUM_CUPOM","DEBITO COMPRA CUPOM FISCAL:"));
			result.incluiComponentes(new ComponenteLayoutCampo(0.64d,1.86d,0.76d,2.5d,"NUM_CUPOM","NUM_CUPOM"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.8d,0.08d,1.6d,0.72d,"LB_PLANO","PLANO:"));
			result.incluiComponentes(new ComponenteLayoutCampo(0.8d,0.72d,1.6d,0.93d,"NUM_PLANO","NUM_PLANO"));
			// Single-character texts "-", "%" and "=" are separate components placed between the
			// neighbouring fields.
			result.incluiComponentes(new ComponenteLayoutTexto(0.8d,0.9d,1.6d,1.0d,"LB_MENOS","-"));
			result.incluiComponentes(new ComponenteLayoutCampo(0.8d,1.0d,1.6d,2.35d,"DESC_PLANO","DESC_PLANO"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.96d,0.08d,1.76d,1.07d,"LB_TAXAJUROS","TAXA DE JUROS:"));
			result.incluiComponentes(new ComponenteLayoutCampo(0.96d,1.07d,1.76d,1.22d,"PERC_JUROS","PERC_JUROS"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.96d,1.22d,1.76d,1.29d,"LB_PERC","%"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.96d,1.29d,1.76d,6.32d,"JUROS_POR","MES"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.12d,0.08d,1.76d,0.79d,"LB_VR_COMPRA","VR COMPRA:"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.12d,0.79d,1.76d,1.43d,"VR_COMPRA","VR_COMPRA"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.12d,1.43d,1.76d,1.57d,"LB_MENOS2","-"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.12d,1.57d,1.76d,2.14d,"LB_ENTRADA","ENTRADA:"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.12d,2.14d,1.76d,2.78d,"VR_ENTRADA","VR_ENTRADA"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.28d,0.08d,1.92d,0.79d,"LB_SALDO","=SALDO..:"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.28d,0.79d,1.92d,1.43d,"VR_SALDO","VR_SALDO"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.28d,1.43d,1.92d,1.57d,"LB_MENOS3","-"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.28d,1.57d,1.92d,2.21d,"LB_DESCONTO","DESCONTO:"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.28d,2.21d,1.92d,2.85d,"VR_DESCONTO","VR_DESCONTO"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.44d,0.08d,2.08d,0.79d,"LB_ENCARGOS","+ENCARGO:"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.44d,0.79d,2.08d,1.43d,"VR_ENCARGOS","VR_ENCARGOS"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.44d,1.43d,2.08d,1.57d,"LB_EQUALS","="));
			result.incluiComponentes(new ComponenteLayoutTexto(1.44d,1.57d,2.08d,2.14d,"LB_DEBITO","DEBITO:"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.44d,2.14d,2.08d,2.78d,"VR_DEBITO","VR_DEBITO"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.6d,1.29d,2.24d,1.86d,"LB_LOJA","LOJA:"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.6d,1.6d,2.24d,2.14d,"NUM_LOJA","NUM_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.6d,2.28d,2.24d,2.64d,"LB_PDV","PDV:"));
			result.incluiComponentes(new ComponenteLayoutCampo(1.6d,2.52d,2.24d,2.85d,"NUM_PDV","NUM_PDV"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.92d,0.6d,2.6d,2.49d,"LB_CHEQUE_PRE","COMPROVANTE DE CHEQUE PRE-DATADO"));
			// Reassigning compTexto only changes the local reference; HEADER1 stays the layout's
			// first component, and the new LB_ID text becomes the first part of the composite
			// below.
			compTexto = new ComponenteLayoutTexto(0.16d,0.08d,0.28d,0.29d,"LB_ID","ID:");
			// The composite DADOS_CHEQUE takes LB_ID as its first part; further parts are appended
			// with incluiCamposUnitarios rather than incluiComponentes.
			ComponenteLayoutComposto cheque = new ComponenteLayoutComposto(0.0d,0.0d,1.16d,2.85d,"DADOS_CHEQUE","DADOS_CHEQUE",compTexto);
			cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16d,0.29d,0.28d,1.36d,"NUM_ID","NUM_ID"));
			compTexto = new ComponenteLayoutTexto(0.16d,1.36d,0.28d,1.93d,"LB_CPFCGC","CPF/CGC:");
			// compTexto gets a new object before each inclusion, so no text component is added
			// twice.
			cheque.incluiCamposUnitarios(compTexto);
			cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16d,1.93d,0.28d,2.85d,"NUM_CPFCGC","NUM_CPFCGC"));
			compTexto = new ComponenteLayoutTexto(0.32d,0.08d,0.44d,1.07d,"LB_DT_CHEQUE","CHEQUE P/PAGTO");
			cheque.incluiCamposUnitarios(compTexto);
			cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(0.32d,1.07d,0.44d,1.78d,"DT_CHEQUE","DT_CHEQUE"));
			compTexto = new ComponenteLayoutTexto(0.32d,1.78d,0.44d,2.21d,"LB_VR_CHEQUE","VALOR:");
			cheque.incluiCamposUnitarios(compTexto);
			cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(0.32d,2.21d,0.44d,2.85d,"VR_CHEQUE","VR_CHEQUE"));
			compTexto = new ComponenteLayoutTexto(0.64d,0.08d,1.0d,0.51d,"LB_BANCO","BANCO:");
			cheque.incluiCamposUnitarios(compTexto);
			cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(0.64d,0.51d,1.0d,1.57d,"NUM_BANCO","NUM_BANCO"));
			compTexto = new ComponenteLayoutTexto(0.64d,1.36d,1.0d,2.14d,"LB_AGENCIA","AGENCIA:");
			cheque.incluiCamposUnitarios(compTexto);
			// The NUM_AGENCIA field starts at 1.93 while its caption LB_AGENCIA extends to 2.14,
			// so the two ranges overlap on the second and fourth coordinates.
			cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(0.64d,1.93d,1.0d,2.85d,"NUM_AGENCIA","NUM_AGENCIA"));
			compTexto = new ComponenteLayoutTexto(0.8d,0.08d,1.16d,0.36d,"LB_CONTA","C/C:");
			cheque.incluiCamposUnitarios(compTexto);
			cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(0.8d,0.36d,1.16d,1.36d,"NUM_CONTA","NUM_CONTA"));
			compTexto = new ComponenteLayoutTexto(0.8d,1.36d,1.16d,2.14d,"LB_NUM_CHEQUE","NUM CHEQUE:");
			cheque.incluiCamposUnitarios(compTexto);
			cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(0.8d,2.14d,1.16d,2.85d,"NUM_CHEQUE","NUM_CHEQUE"));
			// ... o bloco de dados do cheque se repete dentro de um array
			ComponenteLayoutArray cheques = new ComponenteLayoutArray(2.18d,0.08d,0.0d,0.0d,"CHEQUES","CHEQUES");
			// The cheque block goes into the array's own component collection, so the layout
			// reaches it only through the array.
			cheques.getComponentes().inclui(cheque);
			// The field code is set explicitly after the constructor, to the same "CHEQUES" string
			// already passed as the sixth argument.
			cheques.setCodigoCampo("CHEQUES");
			// The array is added only after the composite is complete and placed inside it.
			result.incluiComponentes(cheques);
			// The closing texts start at a first coordinate of 3.28 and above, after the array's
			// 2.18.
			result.incluiComponentes(new ComponenteLayoutTexto(3.28d,0.22d,2.6d,2.49d,"LB_TEL","TEL:"));
			result.incluiComponentes(new ComponenteLayoutTexto(3.6d,0.22d,4.2d,2.85d,"LINHA1","_________________________"));
			result.incluiComponentes(new ComponenteLayoutTexto(3.92d,0.22d,2.6d,2.49d,"LB_NOME","NOME DO CLIENTE"));
		} catch (ExcecaoObjetoJaExistente e) {
		} catch (ExcecaoComponentesLayoutInvalido e) {
		} catch (ExcecaoStringInvalido e) {
		}

		// Null if an exception hit before the Layout constructor assignment, otherwise the layout
		// with every component added up to that point.
		return result;
	}

}
