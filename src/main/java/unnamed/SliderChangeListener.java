/*
 * Turns user drags on the SeekBar into SliderEvents carrying the user's value, while programmatic
 * progress changes are ignored.
 */
package unnamed;

import android.widget.SeekBar;

final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
	private SliderWidget slider;

	SliderChangeListener(SliderWidget aSlider) {
		slider = aSlider;
	}

	@Override
	public final void onProgressChanged(
		SeekBar seekBar,
		int progress,
		boolean fromUser) {
		if (fromUser) {
			// Programmatic updates set updatingProgress and report fromUser false, so they never
			// reach this branch.
			Asserts.require(!slider.updatingProgress);

			// The displayed position stays controlled by the widget; only report the user's value.
			SeekBar ourSeekBar = slider.requireSeekBar();
			ourSeekBar.setProgress(slider.position);

			// Read back through getUserProgress.
			slider.userProgress = progress;

			SliderEvent event = new SliderEvent();
			slider.dispatch(event);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
