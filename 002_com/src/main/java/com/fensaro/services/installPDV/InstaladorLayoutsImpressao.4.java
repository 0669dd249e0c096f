/*
 * Builds the fixed print layouts used for cash withdrawals, cheque authentication and
 * authorization stamps, and provides the entry point that installs layouts into the layout
 * cadastro. Each private builder creates a Layout with a code string and a first component, then
 * adds labels (ComponenteLayoutTexto) and data fields (ComponenteLayoutCampo) positioned by four
 * coordinates in inches. Label texts come from the MensagensPDV or Mensagens lookup by key, while
 * field components carry the same string as both name and value key. The cadastro component is
 * created lazily in getConcentrador and shared by instalarBase.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Holds one lazily created cadastro component per instance. The layout builders themselves keep no
 * state and return a new Layout on every call.
 */
public class InstaladorLayoutsImpressao {

    /**
     * Stays null until the first getConcentrador call. Code should read it through that getter so
     * it is never used before it exists.
     */
    private ConcentradorCadastrosComponente concentradorCadastros = null;

    
    /**
     * Builds layout "009" for document withdrawals: a header label, a repeating block of generic
     * fields, then totals, quantity, signature lines and a store/PDV/NSU/operator/authorization
     * footer. Components on the same line share their first and third coordinates and differ in
     * the second and fourth. Each line steps down by 1/3 inch, so consecutive lines touch without
     * overlapping: for example, LB_TOTAL_SANGRIA spans 1.1667–1.5 and LB_SANGRIA_QUANTIDADE starts
     * at 1.5.
     */
    private Layout criaLayout6() {
		ComponenteLayoutTexto compTexto;
		Layout layout = null;
		ComponenteLayoutComposto unidade;
		ComponenteLayoutArray unidades;
		try {
			// The header label is passed to the Layout constructor instead of through
			// incluiComponentes, so it is the layout's first component.
			compTexto = new ComponenteLayoutTexto(0.16666666666666666,0.3333333333333333,0.5,2.6666666666666665,"LB_SAN_DOC", MensagensPDV.getDescricao( "LB_SAN_DOC"));
			layout = new Layout( compTexto,"009" );
			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao("SANGRIA DOCUMENTOS");
			// Inches are the unit, so every coordinate below is a fraction of an inch. For
			// example, 0.1667 is 1/6 and 0.0667 is 1/15.
			layout.setUnidade(new Constante("POL","Polegadas"));
			layout.setGrid(true);
			// Sets the grid spacing, ruler, position display and snap settings. Layouts "009",
			// "010" and "011" use the same values; the two authentication layouts leave them
			// unset.
			layout.setEspacamentoGrid(0.10);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
			// The composite groups GENERICO_1 with the fields added below as one unit. Its first
			// coordinates (0.1667 and 0.3333) fall inside the composite's 0–1.0 range.
			unidade =  new ComponenteLayoutComposto(0,0,1.0,2.6666666666666665,"DADOS_GENERICOS", "DADOS_GENERICOS",
                new ComponenteLayoutCampo(0.16666666666666666,0,0.16666666666666666,1.6,"GENERICO_1", "GENERICO_1")
			);
			
			// GENERICO_2 sits on the same line as GENERICO_1, to its right (1.6667–2.6667 against
			// 0–1.6).
			unidade.incluiCamposUnitarios (new ComponenteLayoutCampo(0.16666666666666666,1.6666666666666667,0.16666666666666666,2.6666666666666665,"GENERICO_2", "GENERICO_2") );
			unidade.incluiCamposUnitarios(new ComponenteLayoutTexto(0.3333333333333333,0.8,0.3333333333333333,1.6,"LB_QUANTIDADE", MensagensPDV.getDescricao( "LB_QUANTIDADE")));
			unidade.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,2.3333333333333335,0.3333333333333333,2.6666666666666665,"GENERICO_3", "GENERICO_3"));

			
			// The array occupies 0.3333–0.8333 and receives the composite as its only entry. Only
			// the array, not the composite, is added to the layout.
			unidades =  new ComponenteLayoutArray(0.3333333333333333,0,0.8333333333333334,2.6666666666666665,"VET_GEN_PAGINAVEL", "VET_GEN_PAGINAVEL");
			unidades.getComponentes().inclui(unidade);
			
			// The array must be filled before this call because the layout receives the array
			// object as a single component.
			layout.incluiComponentes(unidades);

			// Each label/field pair shares a line: the label covers the left side up to 1.6, and
			// the value field fills the rest up to 2.6667.
			layout.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667,0.06666666666666667,1.5,1.6,"LB_TOTAL_SANGRIA", MensagensPDV.getDescricao("LB_TOTAL_SANGRIA")));
			layout.incluiComponentes( new ComponenteLayoutCampo(1.1666666666666667,1.6666666666666667,1.5,2.6666666666666665,"SANGRIA_TOTAL","SANGRIA_TOTAL") );
			
			// This quantity line exists only in layout "009". Because of it, the footer here
			// starts at 3.0, while the otherwise similar layout "010" starts its footer at 2.6667.
			layout.incluiComponentes(new ComponenteLayoutTexto(1.5,0.06666666666666667,1.8333333333333333,1.6,"LB_SANGRIA_QUANTIDADE", MensagensPDV.getDescricao("LB_SANGRIA_QUANTIDADE")));
			layout.incluiComponentes( new ComponenteLayoutCampo(1.5,2.3333333333333335,1.8333333333333333,2.6666666666666665,"SANGRIA_QUANTIDADE","SANGRIA_QUANTIDADE") );
			
			layout.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333,0.06666666666666667,2.1666666666666665,0.8666666666666667,"LB_RESPONSAVEL", MensagensPDV.getDescricao("LB_RESPONSAVEL")));
			// The dotted text is a fixed string rather than a message key, so it prints the same
			// regardless of the message tables. It leaves a line for a handwritten name after the
			// label.
			layout.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333,0.9333333333333333,2.1666666666666665,2.6666666666666665,"LINHA_PONTILHADA1","  ......................") );
			
			layout.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665,0.06666666666666667,2.5,0.8666666666666667,"LB_OPERADOR", MensagensPDV.getDescricao("LB_OPERADOR")));
			layout.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665,0.9333333333333333,2.5,2.6666666666666665,"LINHA_PONTILHADA2","  ......................") );
			
			// This label is narrower than the totals labels (0.6667–2.0), so it sits away from the
			// left edge.
			layout.incluiComponentes(new ComponenteLayoutTexto(2.5,0.6666666666666666,2.8333333333333335,2.0,"LB_ISENTO_ICMS", MensagensPDV.getDescricao("LB_ISENTO_ICMS")));

			// The full-width dotted line spans 0 to 2.6667, which is the widest horizontal extent
			// used in this layout.
			layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665,0,3.0,2.6666666666666665,"LINHA_PONTILHADA_INTEIRA","......................................"));
			
			// The store and PDV captions come from Mensagens keys, not MensagensPDV keys. This
			// footer is built the same way in layouts "009" and "010", only shifted vertically.
			layout.incluiComponentes(new ComponenteLayoutTexto(3.0,0.6666666666666666,3.3333333333333335,1.0666666666666667,"LB_LOJA", Mensagens.getDescricao("INST023")));
			layout.incluiComponentes(new ComponenteLayoutCampo (3.0,1.1333333333333333,3.3333333333333335,1.3333333333333333,"NUM_LOJA", "NUM_LOJA"));
			layout.incluiComponentes(new ComponenteLayoutTexto(3.0,1.6,3.3333333333333335,1.8,"LB_PDV", Mensagens.getDescricao("INST024")));
			layout.incluiComponentes(new ComponenteLayoutCampo (3.0,1.8666666666666667,3.3333333333333335,2.1333333333333333,"NUM_PDV","NUM_PDV"));
			// The store number, PDV number and status share the line at 3.0–3.3333 and sit side by
			// side at increasing horizontal positions.
			layout.incluiComponentes(new ComponenteLayoutCampo (3.0,2.3333333333333335,3.3333333333333335,2.466666666666667,"STATUS_PDV","STATUS_PDV"));

			// The last line pairs the NSU, operator and authorization captions with their fields.
			// Every caption ends before its field starts, so the three pairs do not overlap.
			layout.incluiComponentes(new ComponenteLayoutTexto(3.3333333333333335,  0.06666666666666667,  3.6666666666666665, 0.3333333333333333, "LABEL_NSU" , MensagensPDV.getDescricao("LB_NSU") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(3.3333333333333335,  0.4, 3.6666666666666665, 0.8, "NSU" , "NSU" ));

			layout.incluiComponentes(new ComponenteLayoutTexto(3.3333333333333335,  0.8666666666666667, 3.6666666666666665, 1.1333333333333333, "LABEL_OPER" , MensagensPDV.getDescricao("LB_OPER") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(3.3333333333333335,  1.2666666666666666, 3.6666666666666665, 1.7333333333333334, "OPER" , "OPER" ));

			layout.incluiComponentes(new ComponenteLayoutTexto(3.3333333333333335, 1.8, 3.6666666666666665, 2.0, "LABEL_AUT" , MensagensPDV.getDescricao("LB_AUT") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(3.3333333333333335, 2.1333333333333333, 3.6666666666666665, 2.466666666666667, "AUT" , "AUT" ));
		} catch (ExcecaoP2k e) {
			// Any ExcecaoP2k from building components is printed and turned into an unchecked
			// Error. Callers therefore never receive a null layout from this method.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		return layout;
	}
    
    
    /**
     * Builds layout "010" for withdrawals of other currencies. It has the same structure as layout
     * "009", except that the generic block holds two fields with no quantity columns and the
     * quantity total line is absent, so every later line sits 1/3 inch higher.
     */
    private Layout criaLayout7() {
		ComponenteLayoutTexto compTexto;
		Layout layout = null;
		ComponenteLayoutComposto unidade;
		ComponenteLayoutArray unidades;
		try {
			compTexto = new ComponenteLayoutTexto(0.16666666666666666,0.3333333333333333,0.5,2.6666666666666665,"LB_SAN_OUTROS", MensagensPDV.getDescricao( "LB_SAN_OUTROS" ));
			layout = new Layout( compTexto,"010" );
			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao("SANGRIA OUTRAS MOEDAS");
			layout.setUnidade(new Constante("POL","Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.10);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
			// This composite and its fields span 0–0.5, half of layout "009"'s composite height,
			// because only one pair of fields is included.
			unidade =  new ComponenteLayoutComposto(0,0,0.5,2.6666666666666665,"DADOS_GENERICOS", "DADOS_GENERICOS",
					new ComponenteLayoutCampo(0.16666666666666666,0,0.5,1.6,"GENERICO_1", "GENERICO_1")
			);
			unidade.incluiCamposUnitarios (new ComponenteLayoutCampo(0.16666666666666666,1.6666666666666667,0.5,2.6666666666666665,"GENERICO_2", "GENERICO_2") );
			// The array here covers 0.5–1.0, so it ends just before the totals line at 1.1667.
			unidades =  new ComponenteLayoutArray(0.5,0,1.0,2.6666666666666665,"VET_GEN_PAGINAVEL", "VET_GEN_PAGINAVEL");
			unidades.getComponentes().inclui(unidade);
			
			layout.incluiComponentes(unidades);

			layout.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667,0.06666666666666667,1.5,1.6,"LB_TOTAL_SANGRIA", MensagensPDV.getDescricao("LB_TOTAL_SANGRIA")));
			layout.incluiComponentes( new ComponenteLayoutCampo(1.1666666666666667,1.6666666666666667,1.5,2.6666666666666665,"SANGRIA_TOTAL","SANGRIA_TOTAL") );
			
			layout.incluiComponentes(new ComponenteLayoutTexto(1.5,0.06666666666666667,1.8333333333333333,0.8666666666666667,"LB_RESPONSAVEL", MensagensPDV.getDescricao("LB_RESPONSAVEL")));
			layout.incluiComponentes(new ComponenteLayoutTexto(1.5,0.9333333333333333,1.8333333333333333,2.6666666666666665,"LINHA_PONTILHADA1","  ......................") );
			
			layout.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333,0.06666666666666667,2.1666666666666665,0.8666666666666667,"LB_OPERADOR", MensagensPDV.getDescricao("LB_OPERADOR")));
			layout.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333,0.9333333333333333,2.1666666666666665,2.6666666666666665,"LINHA_PONTILHADA2","  ......................") );

			layout.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665,0.6666666666666666,2.5,2.0,"LB_ISENTO_ICMS", MensagensPDV.getDescricao("LB_ISENTO_ICMS")));
			
			// The dotted line starts at 2.3333 and so begins inside the 2.1667–2.5 span of the
			// ICMS label above it.
			layout.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335,0,2.6666666666666665,2.6666666666666665,"LINHA_PONTILHADA_INTEIRA","......................................"));
			
			// Compared with layout "009", the footer lines here start at 2.6667 and 3.0 instead of
			// 3.0 and 3.3333.
			layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665,0.6666666666666666,3.0,1.0666666666666667,"LB_LOJA", Mensagens.getDescricao("INST023")));
			layout.incluiComponentes(new ComponenteLayoutCampo (2.6666666666666665,1.1333333333333333,3.0,1.3333333333333333,"NUM_LOJA", "NUM_LOJA"));
			layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665,1.6,3.0,1.8,"LB_PDV", Mensagens.getDescricao("INST024")));
			layout.incluiComponentes(new ComponenteLayoutCampo (2.6666666666666665,1.8666666666666667,3.0,2.1333333333333333,"NUM_PDV","NUM_PDV"));
			layout.incluiComponentes(new ComponenteLayoutCampo (2.6666666666666665,2.3333333333333335,3.0,2.466666666666667,"STATUS_PDV","STATUS_PDV"));

			layout.incluiComponentes(new ComponenteLayoutTexto(3.0, 0.06666666666666667, 3.3333333333333335, 0.3333333333333333, "LABEL_NSU" , MensagensPDV.getDescricao("LB_NSU") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(3.0, 0.4, 3.3333333333333335, 0.8, "NSU" , "NSU" ));

			layout.incluiComponentes(new ComponenteLayoutTexto(3.0, 0.8666666666666667, 3.3333333333333335, 1.1333333333333333, "LABEL_OPER" , MensagensPDV.getDescricao("LB_OPER") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(3.0, 1.2666666666666666, 3.3333333333333335, 1.7333333333333334, "OPER" , "OPER" ));

			layout.incluiComponentes(new ComponenteLayoutTexto(3.0, 1.8, 3.3333333333333335, 2.0, "LABEL_AUT" , MensagensPDV.getDescricao("LB_AUT") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(3.0, 2.1333333333333333, 3.3333333333333335, 2.466666666666667, "AUT" , "AUT" ));

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		return layout;
	}
    
    
    /**
     * Builds layout "011" for cheque authentication. It packs the store, PDV, operator, receipt,
     * authorization, bank, cheque number and cheque value onto one line, and the ID, phone, date
     * and authorizer status onto a second line. Unlike the withdrawal layouts, it has no array
     * block, and horizontal positions reach 4.0.
     */
    private Layout criaLayout8() {
		ComponenteLayoutTexto compTexto;
		Layout layout = null;
		// Every separator label below prints this same "/" text.
		final String SEPARADOR 			= "/";
		
		try {
			// The store caption is the header passed to the constructor. It occupies 0.0667–0.2 on
			// the first line, before NUM_LOJA.
			compTexto = new ComponenteLayoutTexto(0.16666666666666666,0.06666666666666667,0.3333333333333333,0.2,"LB_LJ", MensagensPDV.getDescricao( "LB_LJ" ));
			layout = new Layout( compTexto,"011" );
			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao("AUTENTICACAO DE CHEQUES");
			layout.setUnidade(new Constante("POL","Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
			// All first-line items share the vertical span 0.1667–0.3333, and each starts
			// horizontally after the previous one ends.
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0.06666666666666667,0.3333333333333333,0.5333333333333333, "NUM_LOJA" , "NUM_LOJA" ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0.6,0.3333333333333333, 0.7333333333333333,"NUM_PDV" , "NUM_PDV" ));
			// Each separator has equal second and fourth coordinates (here 0.8 and 0.8), a single
			// point placed between the neighbouring fields (0.7333 and 0.8667).
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,0.8,0.3333333333333333, 0.8,"LB_SEPARADOR2", SEPARADOR ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0.8666666666666667,0.3333333333333333, 1.2,"OPER" , "OPER" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,1.2666666666666666,0.3333333333333333, 1.2666666666666666,"LB_SEPARADOR3", SEPARADOR ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,1.3333333333333333,0.3333333333333333,1.6666666666666667, "NUM_CUPOM" , "NUM_CUPOM" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,1.8, 0.3333333333333333, 2.0,"LABEL_AUT" , MensagensPDV.getDescricao("LB_AUT") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,2.066666666666667, 0.3333333333333333,2.4,"AUT" , "AUT" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,2.533333333333333, 0.3333333333333333,2.6666666666666665,"LB_BC", MensagensPDV.getDescricao("LB_BC")));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,2.7333333333333334,0.3333333333333333,2.8666666666666667, "NUM_BANCO" , "NUM_BANCO" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,2.933333333333333,0.3333333333333333, 2.933333333333333,"LB_SEPARADOR4", SEPARADOR ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,3.0,0.3333333333333333, 3.3333333333333335,"NUM_CHEQUE" , "NUM_CHEQUE" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,3.4,0.3333333333333333, 3.4,"LB_SEPARADOR5", SEPARADOR ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,3.466666666666667,0.3333333333333333, 4.0,"VR_CHEQUE" , "VR_CHEQUE" ));

			// The second line spans 0.3333–0.5, directly below the first line with no gap.
			layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 0.06666666666666667, 0.5, 0.2,"LB_ID" , MensagensPDV.getDescricao("LB_ID") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.26666666666666666,0.5,0.9333333333333333, "NUM_CPFCGC" , "NUM_CPFCGC" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 1.0666666666666667,0.5,1.2666666666666666, "LB_TEL" , Mensagens.getDescricao("INST034") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 1.3333333333333333,0.5,1.9333333333333333, "NUM_TEL" , "NUM_TEL" ));
			// The date field has no caption before it. It starts at 2.0667, just after the phone
			// field ends at 1.9333.
			layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 2.066666666666667,0.5,2.8666666666666667, "DATA" , "DATA" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 3.0,0.5,3.7333333333333334,"LB_AUTORIZADORA" , MensagensPDV.getDescricao("LB_AUTORIZADORA")));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 3.8666666666666667,0.5, 4.0,"STATUS_AUT" , "STATUS_AUT" ));
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		return layout;
	}

    /**
     * CRIA OS LAYOUTS PARA IMPRESSAO DA AUTORIZACAO P2K.
     */
    private Layout[] criaLayoutsAutenticacao() {
    	// Reusable holders: c and c2 are reassigned for each new component of l2, while c3 and l3
    	// hold the second layout.
    	ComponenteLayoutCampo c = null;
    	ComponenteLayoutTexto c2 = null;
    	ComponenteLayoutCampo c3 = null;
    	Layout l2 = null;
    	Layout l3 = null;
		   
		   try {
			   // Each new Texto or Campo object is stored in c2 or c, and each is added to l2
			   // before the variable is overwritten. Skipping an incluiComponentes call would
			   // silently drop that component.
			   c2 = new ComponenteLayoutTexto(0.0,0.0,0.3,1.0, "TEXTO1", "CX:");
			   c = new ComponenteLayoutCampo(0.0,0.2,0.3,1.0,"NUM_PDV", "NUM_PDV");
			   
			   // Layout "005" takes the "CX:" text as its first component, with a 6.0 width.
			   l2 = new Layout(c2,"005");
			   l2.setDescricao("LAYOUT PARA AUTENTICAÇÃO");
			   l2.setAltura(3);
			   l2.setLargura(6.0);
			   l2.incluiComponentes(c);
			   
			   // quintaLinha is 0.0, so the authorization caption, code and first authorization
			   // line all start at the top.
			   double quintaLinha = 0.0;
			   c2 = new ComponenteLayoutTexto(quintaLinha,0.0,0.3,0.25,"AUTORIZ","ATZ:");
			   l2.incluiComponentes(c2);
		
			   c = new ComponenteLayoutCampo(quintaLinha,0.26666666666666666,0.3,0.9,"COD_AUTORIZ", "COD_AUTORIZ");
			   l2.incluiComponentes(c);

			   //autenticacao em 2 linhas:
			   c = new ComponenteLayoutCampo(quintaLinha ,1.0666666666666667,0.2,6.0,"LINHA_AUTORIZ_1","LINHA_AUTORIZ_1");
			   l2.incluiComponentes(c);
			   
			   // With quintaLinha at 0.0, the second authorization line starts at 0.25 and ends at
			   // 0.3. It continues the text of LINHA_AUTORIZ_1, which spans 0.0–0.2, from the same
			   // horizontal offset of 1.0667 up to 6.0.
			   c = new ComponenteLayoutCampo(quintaLinha + 0.25 ,1.0666666666666667,0.3,6.0,"LINHA_AUTORIZ_2","LINHA_AUTORIZ_2");
			   l2.incluiComponentes(c);

			   
			   //-------  CODOPER  -------//
			   c3 = new ComponenteLayoutCampo(0.0,0.0,3.0,8.0,"COD_OPER", "COD_OPER");
			   // Layout "015" has a single field, COD_OPER, covering the whole 3 by 8 area. Its
			   // description comes from the Mensagens key "INST271".
			   l3 = new Layout(c3,"015");
			   l3.setAltura(3);
			   l3.setLargura(8.0);
			   l3.setDescricao(Mensagens.getDescricao("INST271"));
		   }
		   catch (ExcecaoLocal e) {
			   // This method rethrows failures as ErroP2k carrying the exception's code, unlike
			   // the other builders, which throw a plain Error with a fixed message.
			   e.printStackTrace();
			   throw new ErroP2k(e.getCodigo());
		   }
		   // The array order is fixed: index 0 holds "005" and index 1 holds "015". Both are
		   // non-null whenever this line is reached.
		   return new Layout[]{l2,l3};
	   }
    
    /**
     * Retorna o componente concentrador de cadastros.
     * 
     * @return componente de cadastros.
     */
    public ConcentradorCadastrosComponente getConcentrador() {
        // Created on the first call and returned unchanged on later calls to the same instance.
        if (concentradorCadastros == null) {
            concentradorCadastros = new ConcentradorCadastrosComponente();
        }

        return concentradorCadastros;
    }

    /**
     * Loads the layout cadastro and then installs the layouts. Two debug levels are used: 1 marks
     * the start and end of the method, and 2 marks the step in between.
     */
    public void instalarBase() {
        CSIDebug.println("#### InstaladorLayouts.instalarBase() ##INICIO##", 1);
        try {
        	// The returned cadastro is discarded. An ExcecaoCADFatal is only printed, so
        	// installation continues even when this call fails.
        	this.getConcentrador().getCadastroLayout();
        } catch (ExcecaoCADFatal e2) {
        	e2.printStackTrace();
        }
        CSIDebug.println("\tVou instalar os layouts ", 2);
        // Runs after the cadastro attempt, whether or not that attempt succeeded.
        this.instalarLayouts();
        
        CSIDebug.println("#### InstaladorLayouts.instalarBase() ##FIM##", 1);
    }

}
