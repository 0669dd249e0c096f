/*
 * Edits an image component through a property dialog. openDialog builds the dialog, using the
 * frame when one is set, and labels it from the constant collection. It fills the dialog with the
 * image's name, background colour, path and border and, when a selectable manager is set, with the
 * parent's bounds in metric units, and then shows it. Unless the dialog reports cancellation, the
 * edited values are written back, with metric bounds turned back into pixels. Call
 * setSelectableManager before openDialog if the bounds are to be edited.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.screenManagercomponents.CSIImagemBorda;
import com.fensaro.services.gui.screenManagercomponents.InterfaceOpenDialog;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

/**
 * Abre o dialogo de propriedades da imagem e aplica as alteracoes feitas nele
 */
public class ImplementacaoOpenDialog implements InterfaceOpenDialog {
    /**
     * Transient like the other fields, so it is null after Java deserialization; when it is null,
     * openDialog neither fills nor applies bounds.
     */
    private transient com.fensaro.services.gui.layoutEditor.InterfaceSelectableManager manager=null;
	private transient com.fensaro.info.tiposGerais.ColecaoConstante colecao;
	private transient CSIFrame frame;
	private transient InterfaceMensagensInternacionalizacao params;

/**
 * ImplementacaoOpenDialog constructor comment.
 */
public ImplementacaoOpenDialog(CSIFrame vframe , InterfaceMensagensInternacionalizacao vparams, ColecaoConstante vcolecao) {
	setFrame (vframe);
	setParams (vparams);
	setColecao (vcolecao);
}
/**
 * Returns the colecao.
 * @return com.fensaro.info.tiposGerais.ColecaoConstante
 */
public com.fensaro.info.tiposGerais.ColecaoConstante getColecao() {
	return colecao;
}
/**
 * Returns the frame.
 * @return CSIFrame
 */
public CSIFrame getFrame() {
	return frame;
}
/**
 * Returns the params.
 * @return InterfaceMensagensInternacionalizacao
 */
public InterfaceMensagensInternacionalizacao getParams() {
	return params;
}
/**
 * Metodo para setar os textos e o titulo do dialogo a partir da colecao
 * de constantes
 */
private void internacionaliza(DialogPropriedadeDaImagem dialogo) {

	// Without a collection the labels keep whatever text the dialog already has. Lookups run in
	// order, so an exception from one leaves the earlier labels set and the later ones, including
	// the title, unchanged, and the dialog still opens.
	if (getColecao() != null) {
		try {
			dialogo.getcsiLbCorFundo().setText(getColecao().busca("LAYIMP_CORFUNDO"));
			dialogo.getcsiLbColunaIFinal().setText(getColecao().busca("LAYIMP_CFIN"));
			dialogo.getcsiLbColunaInicial().setText(getColecao().busca("LAYIMP_CINI"));
			dialogo.getcsiLbLinhaFinal().setText(getColecao().busca("LAYIMP_LFIN"));
			dialogo.getcsiLbLinhaInicial().setText(getColecao().busca("LAYIMP_LINI"));
			dialogo.getcsiLbCaminho().setText(getColecao().busca("TELAPDV_CAMINHO"));
			dialogo.getcsiBtnOk().setText(getColecao().busca("LAYIMP_BOT1"));
			dialogo.getcsiBtnCancelar().setText(getColecao().busca("LAYIMP_BOT2"));
			dialogo.setTitle(getColecao().busca("LAYIMP_TIT_DIAL_CAMPO"));
			dialogo.getcsiLbBorda1().setText(getColecao().busca("TELAPDV_BORDA"));
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Erro na internacionalização das propriedades do campo");
		}
	}
}
/**
 * Shows the dialog that corresponds to the request
 */
public void openDialog(CSIImagemBorda imagem) {

	DialogPropriedadeDaImagem dialog;

	if (getFrame() != null) {
		dialog = new DialogPropriedadeDaImagem(getFrame(),true);
		dialog.setFrame(getFrame());
	}
	else
		dialog = new DialogPropriedadeDaImagem();
		
	dialog.setParams(getParams());
	internacionaliza (dialog);

	// The code starts as the image's name and is written back as its new name on confirm.
	dialog.setCodigo (imagem.getName());

	if (manager != null) {
		// The bounds are those of the image's parent container: the final column and row are its
		// right and bottom edges, x plus width and y plus height.
		dialog.setColunaInicial(manager.getMetricsFromPixel( imagem.getParent().getLocation().x  ) );
		dialog.setLinhaInicial( manager.getMetricsFromPixel( imagem.getParent().getLocation().y  ) );
		dialog.setColunaFinal(  manager.getMetricsFromPixel( (imagem.getParent().getLocation().x + imagem.getParent().getSize().width) ) );
		dialog.setLinhaFinal(   manager.getMetricsFromPixel( (imagem.getParent().getLocation().y + imagem.getParent().getSize().height) ) );
	}
	
	// Cleared first, so the result counts as confirmed unless the dialog sets this flag before
	// show() returns, when the values below are read.
	dialog.setCanceled(false);
	
	dialog.setCordeFundo(imagem.getBackground());

	dialog.setCaminho(imagem.getImagem());
	dialog.setBorda(imagem.getBorda());

	dialog.show();
	
	if (!dialog.isCanceled()) {
		imagem.setBackground(dialog.getCordeFundo());
		imagem.setName(dialog.getCodigo());
		
		if (manager != null) {
			// The values are converted back to pixels. For example, ci 100, li 50, cf 300 and lf
			// 150 move the parent to (100,50) and size it 200 by 100.
			int ci = manager.getPixelFromMetrics(dialog.getColunaInicial());
			int li = manager.getPixelFromMetrics(dialog.getLinhaInicial());
			int cf = manager.getPixelFromMetrics(dialog.getColunaFinal());
			int lf = manager.getPixelFromMetrics(dialog.getLinhaFinal());
			// If the final column or row is not past the start, the parent keeps its old bounds,
			// while colour, name, path and border are still applied.
			if ((lf > li) && (cf > ci)) {
				imagem.getParent().setLocation(ci ,li);
				imagem.getParent().setSize( (cf - ci) , (lf - li) );
				imagem.getParent().validate();
				imagem.getParent().repaint();
			}
		}
		
		imagem.setImagem(dialog.getCaminho());
		imagem.setBorda(dialog.getBorda());
		imagem.repaint();
	}
}
/**
 * Sets the colecao.
 * @param newColecao The colecao to set
 */
public void setColecao(com.fensaro.info.tiposGerais.ColecaoConstante newColecao) {
	colecao = newColecao;
}
/**
 * Sets the frame.
 * @param newFrame The frame to set
 */
public void setFrame(CSIFrame newFrame) {
	frame = newFrame;
}
/**
 * Sets the params.
 * @param newParams The params to set
 */
public void setParams(InterfaceMensagensInternacionalizacao newParams) {
	params = newParams;
}

    public void setSelectableManager(com.fensaro.services.gui.layoutEditor.InterfaceSelectableManager m) {
        manager = m;
    }
}
